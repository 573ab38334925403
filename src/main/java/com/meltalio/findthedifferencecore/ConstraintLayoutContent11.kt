/*
 * Builds the children of a ConstraintLayout: a fixed-size coin button and, once the all-done index
 * becomes the visible one, a looping Lottie animation. Each run writes contentTracker, which
 * ConstraintLayoutContent12 reads while measuring. It resets the scope before creating the two
 * refs, so refs are rebuilt in the same order on every composition. After each composition a
 * remembered ContentLayoutEffect gets the scope, the start and end states and the channel through
 * SideEffect.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R

internal class ConstraintLayoutContent11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<Unit>,
    private val start: MutableState<Int>,
    private val end: MutableState<Int>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        // Destructuring order fixes which ref is which, so swapping the names would swap the
        // constraints.
        val (SmartCoinCount, lottieCheck) = scope.createRefs()
        // Keyed on both inputs, so a new click handler is only built when the callback or the coin
        // count changes.
        Button(
            onClick = remember(onUserSelect, smartCoins) { OnSmartCoinsClick(onUserSelect, smartCoins) },
            modifier = with(scope) {
                // Large screens get 160 by 70 dp and others 125 by 48 dp, with the shape clipped
                // to 8 dp corners.
                Modifier
                    .constrainAs(SmartCoinCount, remember { ClearSelectionNoOp })
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.FindTheDifference_button_color)
            ),
            content = ButtonLabel(isLargeScreen)
        )
        // Reading currentVisibleLottieIndex here makes this content recompose when it changes.
        // With allDonePos 3 the animation shows at index 3 and disappears at index 2; a null
        // allDonePos never shows it.
        if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
            // allDonePos must be a valid index into lottieCompositions. The result's value stays
            // null until the composition has loaded.
            val composition = lottieCompositions[allDonePos].value
            LottieAnimation(
                composition = composition,
                modifier = with(scope) {
                    // The size is set before constrainAs, giving a 200 dp square on large screens
                    // and 100 dp otherwise.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieCheck, remember(isLargeScreen) { OnAnimationSized(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // SideEffect runs after every successful composition, and the effect object is only
        // rebuilt when scope or channel changes.
        SideEffect(remember(scope, channel) { ContentLayoutEffect(scope, start, end, channel) })
    }
}
