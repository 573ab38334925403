/*
 * Declares one ConstraintLayout pass for the quiz slot: a button and, only while the shared
 * visible index equals quizPos, a looping animation. Each invoke marks the tracker, reads the
 * scope's helper hash, resets the scope and creates two references. It then declares both children
 * and schedules onHelpersChanged if the hash changed.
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

// ConstraintLayout content: the quiz button and, while it is the visible one, its looping Lottie animation
class PuzzleEndQuizConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // This is read before reset so the check at the end can tell whether this pass declared
        // different helpers than the last one.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's constraints before new references are created.
        scope.reset()
        // The first reference places the button and the second places the animation. Both are
        // created even when the animation is skipped.
        val (component1, component2) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val currentOnUserSelect = remember(onUserSelect, smartCoins) {
            UserSelectAction(onUserSelect, smartCoins)
        }
        Button(
            onClick = currentOnUserSelect,
            modifier = with(scope) {
                // The button is 70 dp high and 160 wide on large screens, and 48 by 125 dp
                // otherwise.
                Modifier
                    .constrainAs(component1, remember { ButtonConstraintBlock })
            }
                .height((if (isLargeScreen) 70 else 48).dp)
                .width((if (isLargeScreen) 160 else 125).dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.Puzzle_button_color)
            ),
            content = ButtonContent(isLargeScreen)
        )
        // A null quizPos never shows the animation. With quizPos 1, it shows only while the
        // visible index is 1.
        if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
            // quizPos must be a valid index into lottieCompositions. Int.MAX_VALUE iterations keep
            // the animation looping, at 200 dp on large screens and 100 dp otherwise.
            LottieAnimation(
                composition = lottieCompositions[quizPos].value,
                modifier = with(scope) {
                    Modifier
                        .size((if (isLargeScreen) 200 else 100).dp)
                        .constrainAs(
                            component2,
                            remember(isLargeScreen) {
                                // This is remembered per isLargeScreen, so the block is rebuilt
                                // only when the screen size class changes.
                                LottieConstraintBlock(isLargeScreen)
                            }
                        )
                },
                iterations = Int.MAX_VALUE
            )
        }
        // SideEffect calls onHelpersChanged after this composition is applied, and only when the
        // helper hash differs.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
