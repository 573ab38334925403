/*
 * Renders a fixed-size card that shows an image decoded from a file path, with a border and a
 * short scale "pop" when the card becomes selected. The bitmap is decoded once per path and cached
 * by remember; a null path or a failed decode leaves the card empty. Selection sets the border
 * width and color. A LaunchedEffect also raises a saved scale target to 1.2 for 400 ms, and
 * animateFloatAsState smooths that change over 500 ms. Padding, border width and corner radius
 * grow when both screen dimensions exceed 600 dp.
 */
package Util

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun FindTheObjectsListCard(imagePath: String?, size: Int, isSelected: Boolean) {
    val context = LocalContext.current

    // Get screen configuration
    val configuration = context.resources.configuration
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Both dimensions must exceed 600 dp, so an 800 x 500 dp screen still counts as small.
    val isLargeScreen = screenHeight > 600 && screenWidth > 600  // Tablet detection

    // Load image for preview
    val imageBitmap = remember(imagePath) { imagePath?.let { FindTheObjectsLoadImageFromAssets(context, it) } }

    // Define border width based on screen size and selection state
    val borderWidth = if (isLargeScreen) {
        if (isSelected) 5.dp else 2.dp  // Thicker border for large screens
    } else {
        if (isSelected) 3.dp else 1.dp  // Normal border for small screens
    }

    val borderColor = if (isSelected) Color.Green else Color.Gray
    var scale by rememberSaveable { mutableStateOf(1f) }
    // Saved across recomposition and restored state, so the pop plays only on a false-to-true
    // change and not again when the effect restarts with isSelected already true.
    val prevSelected = rememberSaveable { mutableStateOf(false) }

    // Animate scale change when selected
    LaunchedEffect(isSelected) {
        // Only a fresh selection pops; deselecting skips straight to recording the new state.
        if (isSelected && !prevSelected.value) {
            scale = 1.2f
            delay(400)
            scale = 1f
        }
        // Recorded after the pop, so deselecting resets it and the next selection pops again.
        prevSelected.value = isSelected
    }

    // The 500 ms tween outlasts the 400 ms hold, so the target drops back to 1 before the
    // animation reaches 1.2 and the visible peak stays below 1.2.
    val scaleAnim by animateFloatAsState(
        targetValue = scale,
        animationSpec = tween(durationMillis = 500)
    )

    // Padding comes before border in the chain, so the border is drawn inside the padded area and
    // the scaling applies to both.
    Card(
        modifier = Modifier
            .size(size.dp)
            .scale(scaleAnim)
            .padding(if (isLargeScreen) 4.dp else 2.dp)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(if (isLargeScreen) 8.dp else 4.dp)
            ),
        elevation = 2.dp,
        shape = RoundedCornerShape(if (isLargeScreen) 8.dp else 4.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Nothing is drawn when decoding yielded null, leaving only the bordered card.
            imageBitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLargeScreen) 6.dp else 4.dp),  // Slightly larger padding for large screens
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
