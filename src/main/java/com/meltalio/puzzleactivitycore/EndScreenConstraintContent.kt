/*
 * Composable content of a constraint layout that shows a button and, under a condition, a looping
 * Lottie animation, with both placed through refs created in the scope. Each run writes
 * contentTracker so that measure passes reading it run again, clears the scope before creating
 * fresh refs, and ends with a SideEffect that takes a snapshot of the finished constraints after
 * the composition is applied.
 */
package com.meltalio.puzzleactivitycore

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
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

private class EndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: MutableList<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policies read this state, so this write marks their pass to run again after
        // the content is recomposed.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, and a value set earlier is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs, so refs and constraints from the previous run do
        // not pile up in it.
        scope.reset()
        val (startButton, smartcoinsButton) = scope.createRefs()

        // On large screens the button is 160×70 dp, and on other screens it is 125×48 dp.
        Button(
                modifier = with(scope) { Modifier.constrainAs(startButton, remember { ConstrainNoOpTransform }) }
                        .height(if (isLargeScreen) 70.dp else 48.dp)
                        .width(if (isLargeScreen) 160.dp else 125.dp)
                        .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(com.meltalio.puzzlescore.R.color.Puzzle_button_color)),
                onClick = remember(onUserSelect, smartCoins) { SmartCoinSelectAction(onUserSelect, smartCoins) },
                content = { EndScreenButtonContent(isLargeScreen) },
        )
        // A null quizPos never shows the animation. Otherwise quizPos must be a valid index into
        // lottieCompositions, or the lookup below throws.
        if(quizPos != null && currentVisibleLottieIndex.value == quizPos) {

            // With Int.MAX_VALUE iterations the animation keeps repeating while it is shown.
            LottieAnimation(
                    composition = lottieCompositions[quizPos].value,
                    iterations = Int.MAX_VALUE,
                    modifier = with(scope) {
                        // The animation is 200 dp square on large screens and 100 dp square on
                        // other screens.
                        Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                                .constrainAs(smartcoinsButton, remember(isLargeScreen) { LottieSizeTransform(isLargeScreen) })
                    }
            )
        }

        // Snapshot the constraint set once composition has been applied
        SideEffect(
                remember(scope, channel) {
                    // Remembered only by scope and channel, so the start and end captured when it
                    // was first created keep being used.
                    ConstraintSetSnapshotAction(scope, start, end, channel)
                }
        )
    }
}
