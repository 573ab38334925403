/*
 * Composes the same button and conditional looping animation as the end-screen content inside a
 * ConstraintLayout scope. It does not apply constraints through a channel. Instead, it records the
 * scope's helpersHashCode before resetting and compares it after the children are composed.
 * onHelpersChanged is scheduled to run after composition only when that value differs. The
 * contentTracker write links composition to a measure policy that reads the same state.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.puzzlescore.R
import kotlin.Unit

class PuzzleHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (ReplayItem, ReplayItem) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Written on every composition so that a measure policy reading this state measures again.
        contentTracker.value = Unit

        // Read before reset so that the comparison at the end sees the previous pass's value.
        val helpersHashCode = scope.helpersHashCode
        // Resetting the scope makes createRefs return the same two references on each pass.
        scope.reset()
        val (boxNext, animationNext) = scope.createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val snapController = remember(onUserSelect, smartCoins) {
            PuzzleEndSelectAction(onUserSelect, smartCoins)
        }
        Button(
            onClick = snapController, modifier = with(scope) { Modifier.constrainAs(boxNext, PuzzleEndPositionLambda) }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(height = if (isLargeScreen) 70.dp else 48.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Puzzle_button_color)
            )
        ) {
            PuzzleEndButtonContent(isLargeScreen)
        }
        // The animation appears only when allDonePos is non-null and equals the visible index, and
        // it repeats Int.MAX_VALUE times.
        if (allDonePos != null && currentVisibleLottieIndexState.value == allDonePos) {
            LottieAnimation(
                composition = lottieCompositions[allDonePos].value,
                modifier = with(scope) {
                    Modifier
                        .size(size = if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            animationNext,
                            PuzzleEndSizeLambda(isLargeScreen)
                        )
                },
                iterations = Int.MAX_VALUE
            )
        }

        // For example, a captured value of 17 and a value of 17 after composing registers no side
        // effect. Any other value schedules onHelpersChanged once for this composition.
        if (scope.helpersHashCode != helpersHashCode) {
            //helper state has changed
            SideEffect(onHelpersChanged)
        }
    }
}
