/*
 * Composable ConstraintLayout content for the quiz slot that draws a quiz button and, only while
 * quizPos is the shared visible index, a looping Lottie animation. Each pass writes the tracker,
 * records the helpers hash, resets the scope, places the children, and then compares the hash. On
 * a change, onHelpersChanged runs as a side effect after the composition is applied.
 */
package com.meltalio.findtheobjects

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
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

private class QuizLottieContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onUserSelect: (Role, Caption) -> String,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every pass so that readers of the tracker learn the content recomposed; the
        // value itself carries nothing.
        contentTracker.value = Unit
        // Remember the helpers' hash code so a change can be detected after composing the content.
        val helpersHashCode = scope.helpersHashCode
        with(scope) {
            // Reset must follow the hash read above and precede createRefs, so that old references
            // are cleared and the hash reflects the previous state.
            scope.reset()
            val (leftText, quizLottie) = createRefs()
            // The click action is rebuilt only when onUserSelect or smartCoins change. The button
            // is 70 by 160 dp on large screens and 48 by 125 otherwise.
            Button(
                onClick = remember(onUserSelect, smartCoins) { quizSelectAction(onUserSelect,smartCoins) },
                modifier = Modifier.constrainAs(
                    ref = leftText,
                    constrainBlock = remember { quizConstrainNoop }
                )
                    .height(if(isLargeScreen) 70.dp else 48.dp).width(if(isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)
                    ),
                content = { QuizButtonLabel(isLargeScreen) }
            )

            // Example: quizPos 0 with visible index 0 shows the animation; any other index, or a
            // null quizPos, shows just the button.
            if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
                // quizPos must lie within lottieCompositions' bounds.
                val composition = lottieCompositions[quizPos];
                LottieAnimation(
                    composition = composition.value,
                    modifier = Modifier
                        .size(if(isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            ref = quizLottie,
                            constrainBlock = remember(isLargeScreen) { constrainQuizLottie(isLargeScreen) }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }


        }
        if (scope.helpersHashCode != helpersHashCode) {
            // The side effect defers the callback until this composition is applied.
            SideEffect(onHelpersChanged)
        }
    }
}
