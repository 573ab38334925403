/*
 * Draws a tappable box with centred 18sp text over a vertical gradient from colorTop to
 * colorBottom. The corners are rounded at 12dp, or square when isNoRadius is set, and colorText is
 * an ARGB int turned into a Compose Color.
 */
package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button filled with a top-to-bottom gradient; square corners when isNoRadius.
 */
@Composable
fun RectangularButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
    colorTop: Color,
    colorBottom: Color,
    colorText: Int,
    isNoRadius: Boolean
) {
    val shape = if (isNoRadius) RectangleShape else RoundedCornerShape(12.dp)
    // Clipping before clickable keeps the ripple inside the shape. Padding after clickable places
    // the padding inside the tap target, so taps around the text also count.
    Box(
        modifier = modifier
            .clip(shape)
            .background(Brush.verticalGradient(listOf(colorTop, colorBottom)), shape)
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color(colorText), fontSize = 18.sp)
    }
}
