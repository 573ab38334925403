/*
 * Composes the quiz button and a looping Lottie animation in a ConstraintLayout scope, showing the
 * animation only while quizPos equals the shared visible index. Every composition records the
 * scope's helper hash, resets the scope and builds new references. It calls onHelpersChanged after
 * commit only if that hash differs. Clicks pass through a remembered UserSelectAction carrying the
 * current smartCoins.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

/**
 * Constraint layout content with the quiz button and, while it is the visible
 * one, its Lottie animation.
 */
class QuizConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (type: Int, smartCoins: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured ahead of reset because reset starts the scope over, and the old value is needed
        // for the check at the end.
        val prevHelpers = scope.helpersHashCode
        scope.reset()
        val (quizButton, lottie) = scope.createRefs()

        // The action is recreated only when onUserSelect or smartCoins changes. The button is 160
        // by 70 dp on large screens and 125 by 48 dp otherwise, clipped to 8 dp corners.
        Button(
            onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) },
            modifier = with(scope) {
                Modifier.constrainAs(quizButton) {
                    ConstraintNoop()
                }
            }.height(if(isLargeScreen) 70.dp else 48.dp).width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color),
            ),
            content = { QuizButtonLabel(isLargeScreen) },
        )

        // Only show the Lottie animation when quizPos is the currently visible one
        quizPos?.let {
            // The delegate read makes this composition observe the shared index, so it recomposes
            // when the index changes. With quizPos 0 and index 0 the animation is shown; with
            // index 3 it is not. quizPos must be a valid index into lottieCompositions.
            val currentVisibleLottieIndex by currentVisibleLottieIndexDelegate
            val shouldShowLottie = it == currentVisibleLottieIndex

            if (shouldShowLottie) {
                val composition = lottieCompositions[it].value
                LottieAnimation(
                    modifier = with(scope) {
                        Modifier.size(if(isLargeScreen) 200.dp else 100.dp).constrainAs(lottie) {
                            ConstrainLottie(isLargeScreen)
                        }
                    },
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // onHelpersChanged runs after the composition is applied, and only when the constraints
        // produced a different helper hash.
        if (scope.helpersHashCode != prevHelpers) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
