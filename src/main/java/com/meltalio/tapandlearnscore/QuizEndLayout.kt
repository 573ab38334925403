/*
 * Draws the quiz end controls inside a ConstraintLayoutScope: a button wired to QuizSelectAction
 * and, when quizPos is set, a looping animation. Each run marks contentTracker, records
 * helpersHashCode, resets the scope and then lays out fresh refs. At the end it compares the hash
 * with the recorded one and reports any change through a post-composition SideEffect.
 */
package com.meltalio.tapandlearnscore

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

/**
 * ConstraintLayout content for the quiz end view.
 */
internal class QuizEndLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every run as a signal that the content composed; the Unit value itself means
        // nothing.
        contentTracker.value = Unit
        // Taken before reset, because reset and the new constraints are what may change it.
        val helperVersionOnStart = scope.helpersHashCode
        // Without this, refs and constraints from the previous composition would remain in the
        // scope next to the new ones.
        scope.reset()
        val (nextButton, quizEndLottie) = scope.createRefs()

        // Rebuilt when onUserSelect or smartCoins changes.
        Button(
            onClick = remember(onUserSelect, smartCoins) { QuizSelectAction(onUserSelect, smartCoins) },
            modifier = with(scope) {
                // The size depends on isLargeScreen: 70 by 160 dp when true, 48 by 125 dp when
                // false. Clipping is applied after the size is set.
                Modifier
                    .constrainAs(nextButton, QuizButtonConstraintBlock)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
            ),
            content = { QuizButtonContent(isLargeScreen) }
        )

        // A null quizPos means no animation. Otherwise the animation shows only when the position
        // matches the shared visible index; for example, quizPos 0 with index 3 draws nothing.
        quizPos?.let { position ->
            val currentIndex = currentVisibleLottieIndex.value
            if (position == currentIndex) {
                // The position is used directly as an index, so it must lie inside
                // lottieCompositions.
                LottieAnimation(
                    composition = lottieCompositions[position].value,
                    modifier = with(scope) {
                        // remember keyed on isLargeScreen keeps the same constraint object until
                        // that flag changes; the animation is 200 dp or 100 dp square.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(quizEndLottie, remember(isLargeScreen) { QuizLottieConstraint(isLargeScreen) })
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // If the hash is unchanged, no callback is scheduled; if it changed, onHelpersChanged runs
        // after the composition is applied, not during it.
        if (scope.helpersHashCode != helperVersionOnStart) {
            SideEffect(onHelpersChanged)
        }
    }
}
