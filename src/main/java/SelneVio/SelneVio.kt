/*
 * Draws a spinning ring: an infinite transition moves an angle from 0 to 360 degrees, and a Canvas
 * rotated by that angle strokes a circle with a sweep gradient. The gradient's colours change
 * around the ring, so rotating the whole layer makes them appear to travel around it.
 */
package SelneVio

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meltalio.core.R

/**
 * The indicatorSize value sizes both the outer Box and the Canvas, and duration is milliseconds
 * per full turn, so 4000 gives 90 degrees per second.
 */
@Composable
fun SelneVio(
    modifier: Modifier = Modifier,
    indicatorSize: Dp = 32.dp,
    strokeWidth: Dp = 4.dp,
    duration: Int = 4000
) {
    val infiniteTransition = rememberInfiniteTransition(label = "progress")
    // Linear easing with Restart keeps the speed constant, and the jump from 360 back to 0 lands
    // on the same orientation, so the loop shows no seam.
    val angle: Float by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = duration,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )
    // The sweep gradient runs around the circle from a fixed colour, through the primary colour,
    // to black.
    val brush = Brush.sweepGradient(
        listOf(
            Color(0xFFEC7E2A),
            colorResource(id = R.color.colorPrimary),
            colorResource(id = R.color.colorBlack)
        )
    )
    Box(
        modifier = modifier.size(indicatorSize),
        contentAlignment = Alignment.Center
    ) {
        // The radius subtracts the stroke width so the stroke, which is centred on the radius,
        // stays inside the square. For example, a 32dp size with a 4dp stroke gives a 14dp radius,
        // so the stroke spans 12–16dp from the centre.
        Canvas(
            Modifier
                .size(indicatorSize)
                .graphicsLayer(rotationZ = angle),
            onDraw = {
                val radius = (size.width - strokeWidth.toPx()) / 2
                val strokeCircleRadius = radius - strokeWidth.toPx()
                drawCircle(
                    brush = brush,
                    radius = radius,
                    center = Offset(size.width / 2, size.height / 2),
                    style = Stroke(
                        width = strokeWidth.toPx()
                    )
                )
                drawCircle(
                    color = Color.Transparent,
                    radius = strokeCircleRadius,
                    center = Offset(size.width / 2, size.height / 2),
                    style = Fill
                )
            }
        )
    }
}
