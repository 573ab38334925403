/*
 * Lays out button content in a Box whose height comes from UiScale and can draw a looping Lottie
 * pointer at its end edge. PointerButtonContainer runs the content in its BoxScope, then adds
 * ButtonPointerLottie, so the pointer draws on top of the content. Sizes follow UiScale.
 */
package model

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.R

@Composable
fun PointerButtonContainer(
    uiScale: UiScale,
    modifier: Modifier = Modifier,
    showPointer: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    // Only the height is fixed here; width comes from the caller's modifier.
    Box(modifier = modifier.height(uiScale.buttonHeight)) {
        content()
        if (showPointer) {
            // Composed after content so it renders above it.
            ButtonPointerLottie(uiScale)
        }
    }
}

@Composable
fun BoxScope.ButtonPointerLottie(
    uiScale: UiScale,
    modifier: Modifier = Modifier,
) {
    // The composition is null until loaded, and the animation shows nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.avatar_click))
    // Loops for as long as this stays in composition.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        modifier = modifier
            .align(Alignment.CenterEnd)
            .wrapContentSize(unbounded = true)
            .graphicsLayer {
                // With unbounded wrapContentSize, this lets the 1.5x-scaled animation spill past
                // the Box edges instead of being cut off.
                clip = false
                scaleX = 1.5f
                scaleY = 1.5f
            }
            .padding(end = 8.dp)
            .size(uiScale.pointerLottieSize),
        composition = composition,
        progress = { progress }
    )
}
