/*
 * Content lambda for a constraint layout scope showing a Quiz button and, when quizPos is set, a
 * looping Lottie animation. On each run it writes contentTracker, saves the helpers hash and
 * resets the scope. It then rebuilds the refs, where the button fires a remembered
 * QuizUserSelectAction. If the helpers hash changed during this build, onHelpersChanged is
 * scheduled to run after composition.
 */
package com.meltalio.spellitoutscore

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
import com.airbnb.lottie.compose.LottieConstants

private class QuizConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect : Function2<Int, Int, Unit>,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions : List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured ahead of reset so the hash from the last build survives for the comparison at
        // the end.
        val helpers = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (buttonID, lottieID) = createRefs()
            // Rebuilt when onUserSelect or smartCoins changes.
            val quizOnSelectFn: () -> Unit = remember(onUserSelect, smartCoins) { QuizUserSelectAction(onUserSelect, smartCoins) }

            Button(
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.SpellItOut_button_color),
                ),
                modifier = Modifier
                    .constrainAs(buttonID, QuizEmptyConstrainBlock)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(
                        RoundedCornerShape(8.dp)
                    ),
                onClick = quizOnSelectFn,
            ){
                QuizButtonLabelContent(isLargeScreen)
            }
            // A null quizPos skips the animation entirely.
            quizPos?.let {
                // A state read during composition, so a new visible index triggers recomposition
                // of this content.
                val currentVisibleLottieIndex: Int = currentVisibleLottieIndexDelegate.value
                // Only the matching position animates. For example, quizPos 1 with index 1 plays
                // lottieCompositions[1] forever, while index 0 shows nothing. quizPos has to lie
                // within lottieCompositions' bounds.
                if(currentVisibleLottieIndex == quizPos) {
                    LottieAnimation(
                        modifier = Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottieID, QuizLottieConstrainBlock(isLargeScreen)),
                        composition = lottieCompositions[it].value,
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }

        // onHelpersChanged is handed to SideEffect so it runs after the composition is applied,
        // and only when the helper hash differs from the saved one.
        if (scope.helpersHashCode != helpers) {
            SideEffect(onHelpersChanged)
        }
    }

}
