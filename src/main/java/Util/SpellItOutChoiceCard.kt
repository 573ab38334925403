/*
 * Draws one square answer card for the spelling game: the chosen word in bold lowercase, centred
 * on a coloured card. Padding, border width and corner radius grow on larger screens, read from
 * the current configuration's screen size in dp. Font size follows the card size, so the text
 * scales with whatever size the caller passes.
 */
package Util

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun SpellItOutChoiceCard(
    choice: String,
    containerColor: Color,
    borderColor: Color,
    textColor: Color,
    selected: Boolean,
    cardSize: Dp,

    ) {

    // Screen dimensions are in dp, so the 450 and 600 thresholds below compare against dp rather
    // than pixels.
    val configuration = LocalContext.current.resources.configuration
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp

    // Convert cardSize (Dp) to Px
    val density = LocalDensity.current
    // Going to pixels and then dividing by density.density returns the plain dp number, so the
    // font size works out to cardSize / 2 - 2 in sp; for example, an 80.dp card gives 38.sp text.
    val cardHeightPx = with(density) { cardSize.toPx() }

    // Padding to subtract from the font size, scaled back by the density
    val verticalPadding = with(density) { 2.dp.toPx() } / density.density

// Font size is half the card size minus the padding
    val dynamicFontSize = ((cardHeightPx / 2 / density.density) - verticalPadding)
        .sp

    // Padding and corner radius use 4.dp and 6.dp only when both width and height exceed 600;
    // otherwise they use 1.dp and 4.dp.
    Card(
        modifier = Modifier
            .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 4.dp else 1.dp)
            .size(cardSize)
            .border(
                if (screenWidthDp >= 450 && screenHeightDp >= 600) {
                    // The border width test differs from the padding test: it needs width of at
                    // least 450 and height of at least 600, both inclusive.
                    4.dp
                } else {
                    2.dp
                },
                color = if (selected) {
                    // A selected card loses its border, leaving the container colour alone to mark
                    // the selection.
                    Color.Transparent // No border animation
                } else {
                    // No border animation
                    borderColor.copy(alpha = 0.4f)
                },
                shape = RoundedCornerShape(
                    if (screenHeightDp > 600 && screenWidthDp > 600) 6.dp
                    else 4.dp
                ) // Match the card's shape
            ),
        shape = RoundedCornerShape(
            if (screenHeightDp > 600 && screenWidthDp > 600) 6.dp
            else 4.dp
        ),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The word is lowercased with the device's default locale, so results can vary for
            // locale-sensitive letters.
            Text(
                text = choice.lowercase(Locale.getDefault()),
                color = textColor,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = dynamicFontSize,
                ),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
