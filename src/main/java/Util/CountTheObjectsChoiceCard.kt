/*
 * Draws one answer option as a clickable card whose colours follow the view model's selection
 * state and the caller's isCorrect flag. A tap reports the option text through onChoiceSelected
 * and then asks the view model to toggle that option. The next recomposition reads the new state
 * back through isChoiceSelected. Font, margin, corners and border all grow on larger screens.
 */
package Util

import AlvaFen.Option
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.meltalio.counttheobjectscore.R

@Composable
fun CountTheObjectsChoiceCard(
    choice: Option,
    questionViewModel: CountTheObjectsViewModel,
    onChoiceSelected: (String) -> Unit,
    isCorrect: Boolean,
    isDisabled: Boolean,
    height: Dp,
    borderColor: Color,
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp

    val isSelected = questionViewModel.isChoiceSelected(choice)
    // Only a selected card is tinted: selected and correct uses the correct colour resource,
    // selected and wrong uses the incorrect one, and an unselected card stays white whatever
    // isCorrect is.
    val backgroundColor = when {
        isSelected && isCorrect -> colorResource(id = R.color.CountTheObjects_correct_color)
        isSelected && !isCorrect -> colorResource(id = R.color.CountTheObjects_incorrect_color)
        else -> Color.White
    }
    // Example: a 700x900dp tablet passes both checks and gets 36sp, while a 400x800dp phone fails
    // the width check and keeps 19sp.
    var fontSize = 19.sp
    if (screenHeightDp > 600 && screenWidthDp > 600) {
        fontSize = 36.sp
    }

    val margin = if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp
    var modifier =
        Modifier
            .padding(margin)
            .fillMaxSize()
            .height(height)
    val cornerRadius = if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp
    // This threshold differs from the others, so a 500x700dp screen gets the 4dp border but keeps
    // the 4dp margin and corners.
    val borderThickness = if (screenWidthDp >= 450 && screenHeightDp >= 600) 4.dp else 2.dp
    // Remembered so the same source survives recomposition; with indication set to null, no ripple
    // is drawn on tap.
    val interactionSource = remember { MutableInteractionSource() }
    modifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = !isDisabled
    ) {
        // The callback runs before the toggle, so it sees the selection as it was before this tap.
        onChoiceSelected(choice.text)
        if (!isDisabled) {
            questionViewModel.toggleChoiceSelection(choice)
        }
    }
    // The border is drawn only on unselected cards, since a selected card is marked by its fill
    // colour instead.
    if (!isSelected) {
        modifier = modifier.border(
            width = borderThickness,
            color = borderColor,
            shape = RoundedCornerShape(cornerRadius)
        )
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),

        ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The option text may hold HTML markup, which is parsed and flattened to plain text,
            // so tags are dropped rather than styled.
            Text(
                text = HtmlCompat.fromHtml(choice.text, HtmlCompat.FROM_HTML_MODE_COMPACT )
                    .toString(),
                color = when {
                    // The text is white on both tinted backgrounds and dark grey on the white one.
                    isSelected && isCorrect -> Color.White
                    isSelected && !isCorrect -> Color.White
                    else -> Color.DarkGray
                },
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = fontSize),
                textAlign = TextAlign.Center
            )
        }
    }
}
