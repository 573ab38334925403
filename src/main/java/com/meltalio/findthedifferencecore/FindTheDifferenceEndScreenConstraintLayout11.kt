/*
 * Composes an end-screen layout: a sized, rounded button and a looping Lottie animation that
 * appears only when the visible animation index equals allDonePos. Writing contentTracker lets the
 * measure policy remeasure after each recomposition. The scope is reset and its references created
 * again before any child is placed. After composition, a side effect built from scope, start, end
 * and channel is registered.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

@Composable
internal fun FindTheDifferenceEndScreenConstraintLayout11(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<Unit>,
    start: MutableState<Int>,
    end: MutableState<Int>,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    allDonePos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    // Signals the measure policy that the content has recomposed.
    contentTracker.value = Unit
    // Only an Unknown source is moved to Content; any value already set is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Reset comes before createRefs so references are built afresh on this pass instead of adding
    // to those from earlier passes.
    scope.reset()
    val (button, lottie) = scope.createRefs()
    // onClick is remembered with onUserSelect and smartCoins as its keys, so a change in either
    // rebuilds the action.
    Button(
        onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) },
        modifier = with(scope) { Modifier.constrainAs(button, ConstrainNoOp) }
            .height(if (isLargeScreen) 70.dp else 48.dp)
            .width(if (isLargeScreen) 160.dp else 125.dp)
            .clip(RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.FindTheDifference_button_color)),
        content = ButtonContent(isLargeScreen),
    )
    // A null allDonePos means no animation. With allDonePos = 2, the animation shows only while
    // the visible index is 2, and lottieCompositions needs at least three entries or the index
    // access throws.
    if (allDonePos != null) {
        // Reading the state during composition subscribes to it, so a change of visible index
        // recomposes this block.
        val idx = currentVisibleLottieIndexDelegate.value
        if (idx == allDonePos) {
            val composition = lottieCompositions[allDonePos]
            // composition.value can still be null while the Lottie result is loading.
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    // Size is 200.dp on large screens and 100.dp otherwise. The constraint object
                    // is remembered with isLargeScreen as its key, so it is rebuilt only when that
                    // flag changes.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottie, remember(isLargeScreen) { LottieConstraint(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
    }
    // SideEffect runs after each committed composition. Only scope and channel are remember keys,
    // so the start and end states are the ones captured on the first call with those keys.
    SideEffect(remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) })
}
