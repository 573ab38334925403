/*
 * Draws one square answer card whose text size scales with the card size and which has a faint
 * border only when not selected. Border width and corner radius grow on larger screens, read from
 * the current configuration.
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

@Composable
fun SpellingMasterChoiceCard(
    choice: String,
    containerColor: Color,
    borderColor: Color,
    textColor: Color,
    isSelected: Boolean,
    cardSize: Dp
) {
    val context = LocalContext.current
    val configuration = context.resources.configuration
    val screenWidthDp = configuration.screenWidthDp
    val screenHeightDp = configuration.screenHeightDp
    @Suppress("UNUSED_VARIABLE")
    val orientation = configuration.orientation

    val density = LocalDensity.current
    // Converting to pixels and dividing by density gives back the dp value, so this is 2 on any
    // screen: at density 3, 6px / 3 = 2.
    val cornerRadiusDp = with(density) { 2.dp.toPx() } / density.density
    // Half the card's dp size minus 2 becomes the text size in sp. For example, a 60.dp card gives
    // 60 / 2 - 2 = 28.sp whatever the density.
    val textSize = with(density) {
        (cardSize.toPx() / 2 / density.density - cornerRadiusDp).sp
    }

    Card(
        modifier = Modifier
            .padding(2.dp)
            .size(cardSize)
            .then(if (!isSelected) Modifier.border(
                width = if (screenWidthDp >= 450 && screenHeightDp >= 600) 4.dp else 2.dp,
                color = borderColor.copy(alpha = 0.4f),
                shape = RoundedCornerShape(if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp)
            ) else Modifier),
        shape = RoundedCornerShape(if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = choice,
                color = textColor,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = textSize)
            )
        }
    }
}
