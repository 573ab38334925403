/*
 * Composes the children of a ConstraintLayout: a button whose size depends on isLargeScreen and
 * whose click handler is built from onUserSelect and smartCoins, plus a looping Lottie animation
 * that appears only while the visible page index equals allDonePos. Each call writes
 * contentTracker, promotes an Unknown composition source to Content, then resets the scope and
 * creates two fresh refs before any constrainAs uses them. After composition, a SideEffect built
 * from the scope, the start and end states and the channel runs.
 */
package com.meltalio.funwithwordscore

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
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Implements a composable function type, so an instance can be passed wherever a content lambda is
 * expected; start and end are read only by the side effect, not by the content itself.
 */
private class ConstraintLayoutContent11(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet>,
    private val end: MutableState<ConstraintSet>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The value is always Unit, so this write only serves readers of contentTracker such as
        // ConstraintMeasurePolicy; whether they are invalidated depends on the state's equality
        // policy.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content; any other source already recorded is left
        // unchanged.
        compositionSource.value.let { currentSource ->
            if (currentSource === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
        }
        // Resetting before createRefs keeps refs and constraints from the previous composition
        // from piling up, so every recomposition rebuilds them from scratch.
        scope.reset()
        // The destructuring takes the first two refs: pauseTextRef anchors the button and
        // bettButton anchors the animation.
        val (pauseTextRef, bettButton) = scope.createRefs()
        with(scope) {
            // The click handler is remembered by onUserSelect and smartCoins, so it is rebuilt
            // only when either changes; the button is 70 by 160 dp on large screens and 48 by 125
            // dp otherwise.
            Button(
                onClick = remember(onUserSelect, smartCoins) { ButtonClickAction(onUserSelect, smartCoins) },
                modifier = Modifier
                    .constrainAs(
                        ref = pauseTextRef,
                        constrainBlock = ButtonModifierBlock
                    )
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.Fun_With_Words_button_color)
                ),
            ) {
                ButtonContent(
                    isLargeScreen
                )
            }
            // The celebration animation only shows while its page is the visible one.
            if (allDonePos != null && currentVisibleLottieIndexState.value == allDonePos) {
                // allDonePos is used directly as a list index, so it must lie within
                // lottieCompositions whenever it matches the visible index; value stays null while
                // the composition is loading.
                val comp = lottieCompositions[allDonePos].value
                // The animation is 200 dp square on large screens and 100 dp otherwise, loops
                // without end, and remembers its constraint block per isLargeScreen.
                LottieAnimation(
                    composition = comp,
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) 200.dp
                            else 100.dp
                        )
                        .constrainAs(
                            ref = bettButton,
                            constrainBlock = remember(isLargeScreen) { LottieConstraintBlock(isLargeScreen) }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // SideEffect runs after each successful composition; the effect is remembered by scope and
        // channel only, so new start or end holders alone do not rebuild it.
        SideEffect(remember(scope, channel) { ConstraintSideEffect(scope, start, end, channel) })
        return Unit
    }
}
