/*
 * Draws one answer choice as a fixed-size Material 3 card with centered bold text, using the
 * colors and size the caller passes in. It reads the screen size from the device configuration and
 * picks larger padding, border, corner radius and font when both sides exceed 600 dp.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GuessWhatChoiceCard(
    choice: String,
    cardColor: Color,
    textColor: Color,
    isSelected: Boolean,
    borderColor: Color,
    cardSize: Dp,
) {
    // Screen dimensions come from the resource configuration in dp and are read again on each
    // recomposition.
    val context = LocalContext.current
    val configuration = context.resources.configuration

    //Get the screen size
    val screenHeightDp = configuration.screenHeightDp
    val screenWidthDp = configuration.screenWidthDp

    // Example: a 500 by 650 dp screen gets 1 dp padding, a 4 dp border (the border rule needs
    // width at least 450 and height at least 600), 4 dp corners and 18 sp text, while a 700 by 700
    // dp screen gets 2, 4, 8 and 30.
    Card(
        modifier = Modifier
            .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 2.dp else 1.dp)
            .size(cardSize)
            .border(
                if (screenWidthDp >= 450 && screenHeightDp >= 600) 4.dp else 2.dp,
                borderColor,
                RoundedCornerShape(if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp)
            ),
        shape = RoundedCornerShape(if (screenHeightDp > 600 && screenWidthDp > 600) 8.dp else 4.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardColor
        )
    ) {
        // The box fills the whole card, so the text is centered both ways within cardSize.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            Text(
                text = choice, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = textColor,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = if (screenHeightDp > 600 && screenWidthDp > 600) 30.sp else 18.sp
                )
            )
        }
    }
}
