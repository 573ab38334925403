/*
 * Renders one quiz answer option as a tappable card with square corners, showing its order letter
 * and the option's text. The selection and preview flags pick the background, border and text
 * colors, and in preview mode the correct answer is highlighted first. Sizes grow when both screen
 * dimensions exceed 600dp. The card height is a fraction of the screen height, chosen by that size
 * class, the orientation and the foldable state from getFullyOpenedFoldableState.
 */
package Util

import BeltaRen.Choice
import MisaTor.getFullyOpenedFoldableState
import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.meltalio.quizscore.R

/**
 * In preview mode a choice that is both correct and selected shows as correct, because both color
 * choices check isCorrectChoice before selected. Outside preview mode isCorrectChoice has no
 * effect.
 */
@Composable
fun QuizChoiceCard(
    choice: Choice,
    order: Char,
    selected: Boolean,
    isPreviewMode: Boolean = false,
    isCorrectChoice: Boolean = false,
    onClick: () -> Unit
) {

    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    val isFullyOpened =getFullyOpenedFoldableState()

    // Joins the choice's text parts with single spaces into one HTML string, which is parsed to
    // plain text further down. An empty list gives an empty string.
    val content1 = choice.text.joinToString(" ") { it.content }
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // For example, preview on with the choice selected but not correct gives the incorrect color,
    // while preview off and selected gives the light blue fill.
    val bgColor = when {
        isPreviewMode && isCorrectChoice -> colorResource(R.color.quiz_option_correct_color)
        isPreviewMode && selected -> colorResource(R.color.quiz_option_incorrect_color)
        selected -> colorResource(R.color.quiz_option_selected_light_blue_color)
        else -> colorResource(R.color.quiz_option_not_answered_color)
    }

    // Uses the same order as the background. A plain selection gets a darker blue border than its
    // fill, and in every other case the border matches the fill.
    val borderColor = when {
        isPreviewMode && isCorrectChoice -> colorResource(R.color.quiz_option_correct_color)
        isPreviewMode && selected -> colorResource(R.color.quiz_option_incorrect_color)
        selected -> colorResource(R.color.quiz_option_selected_blue_color)
        else -> colorResource(R.color.quiz_option_not_answered_color)
    }

    val fontScale =
        LocalDensity.current.fontScale  // Get system font scale
    // Large layout needs both sides above 600dp. The sp size already follows the system font
    // scale, e.g. 16sp at scale 1.3 renders as 20.8sp.
    val baseFontSize = if (screenHeightDp > 600 && screenWidthDp > 600) 26.sp else 16.sp
    val fontSize = baseFontSize

    // Remembered so the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // The height is screenHeightDp times a factor. Large screens use 0.12 in landscape or 0.09 in
    // portrait, so 800dp portrait gives 72dp. A fully opened foldable uses 0.1 or 0.08, and other
    // devices use 0.14 or 0.07, so a landscape phone 400dp high gives 56dp. Setting indication to
    // null drops the press ripple, and the border keeps the card's square corners.
    Card(
        modifier = Modifier
            .padding(all = if (screenHeightDp > 600 && screenWidthDp > 600) 4.dp else 2.dp)
            .height(
                if (screenHeightDp > 600 && screenWidthDp > 600) ((screenHeightDp * (if (isLandscape) 0.12 else 0.09)).toFloat()).dp
                else if(isFullyOpened.value) (screenHeightDp * (if (isLandscape) 0.1 else 0.08)).toFloat().dp
                else (screenHeightDp * (if (isLandscape) 0.14 else 0.07)).toFloat().dp
            )
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = { onClick() }
            )
            .border(
                width = if (screenHeightDp > 600 && screenWidthDp > 600) 4.dp else 2.dp,
                color = borderColor,
                shape = RoundedCornerShape(0.dp)
            ),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = bgColor),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(all = if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The order letter is bold and larger than the option text, and it turns white in
            // preview mode on the correct or selected fill.
            Text(
                text = order.toString(),
                modifier = Modifier.padding(horizontal = if (screenHeightDp > 600 && screenWidthDp > 600) 20.dp else 10.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = if (screenHeightDp > 600 && screenWidthDp > 600) 30.sp else 20.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = if (isPreviewMode && (isCorrectChoice || selected)) Color.White else colorResource(
                    R.color.quiz_text_color
                ),
                textAlign = TextAlign.Center
            )
            // HTML markup is removed, leaving plain text. Setting line height equal to the font
            // size keeps two lines inside the fixed-height card, and anything longer is cut after
            // two lines.
            Text(
                text = HtmlCompat.fromHtml(
                    content1, HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString(),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = fontSize, // Apply scaled font size
                    lineHeight = fontSize
                ),
                color = if ((isPreviewMode && isCorrectChoice) || (isPreviewMode && selected)) Color.White else colorResource(
                    R.color.quiz_text_color
                ),
                textAlign = TextAlign.Start,
                maxLines = 2
            )
        }
    }
}
