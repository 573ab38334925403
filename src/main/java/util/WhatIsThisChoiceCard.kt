/*
 * Draws one answer option as a tappable card whose fill and text colors come from whether the view
 * model reports it selected and whether it is correct. Text size, padding, corner radius and
 * border width switch on screen size in dp, with the large layout used only when both width and
 * height exceed 600. A tap first passes the option's raw text to onChoiceSelected and then toggles
 * the option's selection in the view model, and clickable is disabled while isLocked is true.
 * Choice text is parsed as HTML and shown as plain centered text.
 */
package util

import Model.WhatIsThisOption
import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.whatisthisscore.R

/**
 * When cardHeight is null the card wraps its text; when it is set, the card takes that exact
 * height and the inner box fills it.
 */
@Composable
fun ChoiceCard(
    choice: WhatIsThisOption,
    questionViewModel: WhatIsThisViewModel,
    onChoiceSelected: (String) -> Unit,
    isCorrect: Boolean,
    isLocked: Boolean,
    cardHeight: Dp? = null,
    borderColor: Color,
    compactText: Boolean
) {

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Selection is read from the view model rather than passed in, so the colors follow
    // toggleChoiceSelection.
    val isSelected = questionViewModel.isChoiceSelected(choice)
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    // isCorrect only matters once the option is selected; an unselected card is white whether or
    // not it is correct.
    val cardColor = when {
        isSelected && isCorrect -> colorResource(id = R.color.correct_color)
        isSelected && !isCorrect -> colorResource(id = R.color.Puzzle_level1_button_color)
        else -> Color.White
    }

    // compactText takes priority over screen size, so a 700x900 dp screen with compactText still
    // gets 16sp rather than 36sp.
    val textSize = when {
        compactText -> 16.sp
        // Both dimensions must exceed 600, so 601x599 dp falls through to 18sp.
        screenHeight > 600 && screenWidth > 600 -> 36.sp
        else -> 18.sp
    }

    // Both selected branches give white, so in practice text color depends only on isSelected.
    val textColor = when {
        isSelected && isCorrect -> Color.White
        isSelected && !isCorrect -> Color.White
        else -> Color.DarkGray
    }

    // With a fixed height the Card is already sized by height(cardHeight), so fillMaxHeight lets
    // the box center the text vertically within it.
    val boxModifier = if (cardHeight == null) {
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    } else {
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    }

    val padding = if (screenHeight > 600 && screenWidth > 600) {
        14.dp
    } else {
        7.dp
    }

    Card(
        modifier = Modifier
            .padding(padding)
            .let { if (cardHeight != null) it.height(cardHeight) else it.wrapContentHeight() }
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                enabled = !isLocked,
                onClick = {
                    onChoiceSelected(choice.text)
                    if (!isLocked) {
                        // This runs after the callback, so onChoiceSelected sees the selection
                        // state as it was before this tap.
                        questionViewModel.toggleChoiceSelection(choice)
                    }
                }
            )
            .let {
                // A selected card gets no border, and only its fill color sets it apart.
                if (isSelected) {
                    it
                } else {
                    // This threshold is inclusive and uses 450 for width, so a 500x700 dp screen
                    // gets a 4dp border but still has 4dp corners and 18sp text.
                    val strokeWidth = if (screenWidth >= 450 && screenHeight >= 600) {
                        4.dp
                    } else {
                        2.dp
                    }
                    // The border shape uses the same test as the Card shape, so the stroke follows
                    // the card's corners.
                    val shape = if (screenHeight > 600 && screenWidth > 600) {
                        RoundedCornerShape(8.dp)
                    } else {
                        RoundedCornerShape(4.dp)
                    }
                    it.border(
                        width = strokeWidth,
                        color = borderColor,
                        shape = shape
                    )
                }
            },
        shape = if (screenHeight > 600 && screenWidth > 600) {
            RoundedCornerShape(8.dp)
        } else {
            RoundedCornerShape(4.dp)
        },
        colors = CardDefaults.cardColors(
            containerColor = cardColor
        )
    ) {
        Box(
            modifier = boxModifier,
            contentAlignment = Alignment.Center
        ) {

            // In landscape the text gets no side padding.
            val textPadding = if (isPortrait) {
                20.dp
            } else 0.dp
            // HtmlCompat resolves tags and entities, and toString drops any styling, so only the
            // plain characters are shown, while onChoiceSelected still receives the unparsed
            // choice.text.
            androidx.compose.material3.Text(
                text = androidx.core.text.HtmlCompat.fromHtml(
                    choice.text,
                    androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString(),
                modifier = Modifier
                    .padding(horizontal = textPadding)
                    .fillMaxWidth(),
                color = textColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = textSize,
                    lineHeight = if (screenHeight > 600 && screenWidth > 600) {
                        (textSize.value * 0.9).sp
                    } else {
                        // On large screens the line height is 0.9 times the font size, for example
                        // 36sp becomes 32.4sp; elsewhere the theme's value is kept.
                        TextUnit.Unspecified
                    }
                ),
            )
        }
    }
}
