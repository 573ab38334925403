/*
 * Composable content for a ConstraintLayout scope. It shows a select button, and shows a looping
 * Lottie animation only while quizPos equals the visible Lottie index. Every pass sets the content
 * tracker, saves the scope's helpers hash, resets the scope and makes new refs before it lays out
 * children. A click passes set id 0 and the current smartCoins to onUserSelect. When the helpers
 * hash differs after the children are declared, onHelpersChanged is scheduled as a side effect
 * after the composition applies.
 */
package com.meltalio.counttheobjectscore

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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

class CountTheObjectsQuizLayout(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (setId: Int, smartCoins: Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Saved before reset so the change made by this pass can be detected at the end.
        val helpersHash = scope.helpersHashCode
        scope.reset()
        // Created after the reset. The first ref belongs to the button and the second to the
        // animation.
        val (callButton, questionGif) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a new coin count builds a new action with that
        // count.
        val selectAction =
            remember(onUserSelect, smartCoins) { CountTheObjectsSelectAction(onUserSelect, smartCoins) }
        // Large screens get 70 by 160 dp, others 48 by 125 dp, with 8 dp rounded corners.
        Button(
            onClick = selectAction,
            modifier = with(scope) { Modifier.constrainAs(callButton, CountTheObjectsNoConstraint) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.CountTheObjects_button_color),
            ),
            content = CountTheObjectsButtonLabel(isLargeScreen = isLargeScreen),
        )
        // A null quizPos skips the animation. For example, quizPos 1 with visible index 1 draws
        // lottieCompositions[1], and visible index 0 draws nothing.
        quizPos?.let { index ->
            val currentIndex = currentVisibleLottieIndexDelegate.value
            if (currentIndex == index) {
                // A matching quizPos must be a valid index into lottieCompositions, or this lookup
                // throws.
                val composition = lottieCompositions[index].value
                LottieAnimation(
                    composition = composition,
                    modifier = with(scope) {
                        // The constraint is remembered per isLargeScreen, so recomposition reuses
                        // it unless the flag flips.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(
                                questionGif,
                                remember(
                                    key1 = isLargeScreen,
                                ) { CountTheObjectsLottieConstraint(isLargeScreen) },
                            )
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
        // The hash changed during this pass, so onHelpersChanged runs once the composition is
        // applied.
        if (helpersHash != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
