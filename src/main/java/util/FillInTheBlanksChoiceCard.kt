/*
 * Draws one answer option of a fill-in-the-blanks question as a tappable card. Whether the card is
 * selected is read from the view model, and a tap goes to the caller's callback before the view
 * model toggles the choice. The background and text colour depend only on whether the card is
 * selected and whether it is correct. Padding, height, border, corner radius and font size all
 * scale with the current screen width, height and orientation.
 */
package util

import MivaVan.Option
import android.content.res.Configuration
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.meltalio.fillintheblankscore.R

// Composable for individual choice card
@Composable
fun FillInTheBlanksChoiceCard(
    modifier: Modifier,
    choice: Option,
    questionViewModel: FillInTheBlanksViewModel,
    onChoiceSelected: (String) -> Unit,
    isCorrect: Boolean,
    isAnswered: Boolean,
    borderColor: Color // Border color used while the card is not selected
) {
    // Selection is read from the view model on each composition, so the card keeps no selection
    // state of its own.
    val isSelected = questionViewModel.isChoiceSelected(choice)
    // Get current configuration
    val configuration: Configuration = LocalConfiguration.current

    // Access screen width and height in dp
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp

    // Colors
    val backgroundColor = when {
        // isCorrect only matters once the card is selected, so an unselected card stays white
        // whether it is correct or not.
        isSelected && isCorrect -> colorResource(id = R.color.fill_the_blank_correct_color)
        isSelected && !isCorrect -> colorResource(id = R.color.FillInTheBlanks_incorrect_color)
        else -> Color.White
    }

    // Adjust border thickness based on screen size
    val borderThickness = if (screenWidthDp < 450 || screenHeightDp < 600) {
        2.dp
    } else {
        4.dp
    }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Detect if it's a tablet for more appropriate sizing
    val isTablet = screenWidthDp > 600 && screenHeightDp > 600

    // remember keeps one interaction source across recompositions, and with indication set to null
    // a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Height is a share of the screen height. On an 800 dp tall tablet it is 64 dp in portrait and
    // 96 dp in landscape, and in landscape a phone uses 15%. Only unselected cards get the border,
    // so a selected card is marked by its fill colour alone.
    Card(
        modifier = Modifier
            .padding(if (isTablet) 16.dp else 8.dp)
            .height(
                if (isTablet) {
                    (screenHeightDp * (if (isLandscape) 0.12 else 0.08)).dp
                } else {
                    (screenHeightDp * (if (isLandscape) 0.15 else 0.08)).dp
                }
            )
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                enabled = !isAnswered
            ) {
                // Only toggle selection if it hasn't been answered yet
                onChoiceSelected(choice.text)
                // The callback gets the raw choice text, which may hold HTML, before the toggle.
                // The toggle is guarded by the same flag that enables the click.
                if (!isAnswered) {
                    questionViewModel.toggleChoiceSelection(choice)
                }
            }
        .then(
                if (isSelected) Modifier
                else Modifier
                    .border(
                        width = borderThickness, // Use the dynamic border thickness
                        color = borderColor, // Use the dynamic border color
                        shape = RoundedCornerShape(if (isTablet) 8.dp else 4.dp)
                    )
                ),shape = RoundedCornerShape(if (isTablet) 8.dp else 4.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor)
    )
    {
        // Selected cards get white text on the coloured fill whether they are correct or not, and
        // unselected cards get dark gray on white.
        val textColor = when {
            isSelected && isCorrect -> Color.White
            isSelected && !isCorrect -> Color.White
            else -> Color.DarkGray
        }
        // This is the same test as isTablet: 28 sp on tablets and 19 sp otherwise.
        val textSize = if (screenHeightDp > 600 && screenWidthDp > 600) {
            28
        } else {
            19
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(if (isTablet) 16.dp else 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // HTML in the choice text is parsed and flattened to plain text, so tags are dropped
            // before display. Long text is cut to one line with an ellipsis.
            Text(
                text = HtmlCompat.fromHtml(choice.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                color = textColor,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = textSize.sp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
