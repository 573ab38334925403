/*
 * Draws the quiz button inside a shared ConstraintLayoutScope, plus a looping Lottie animation
 * when this button's index matches the visible Lottie index. Content writes contentTracker, then
 * rebuilds the scope's constraints from scratch for this pass. It compares the scope's helper hash
 * before and after to decide whether onHelpersChanged must run. Sizes switch on isLargeScreen.
 */
package com.meltalio.findtheobjects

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

@Suppress("EXPERIMENTAL_API_USAGE", "RemoveExplicitTypeArguments")
class QuizButtonLayoutContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged : () -> Unit,
    val onUserSelect: (String?, Int?) -> Unit, val isLargeScreen: Boolean, val quizPos: Int?, val lottieCompositions: List<LottieCompositionResult>, val smartCoins: Int, val currentVisibleLottieIndexDelegate:MutableState<Int>) {

    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    @Composable
    fun Content() {

        contentTracker.value = Unit
        with(scope) {
            // This is read before reset so the hash after the constraints are rebuilt can be
            // compared with the old one.
            val oldHelpersHashCode = helpersHashCode
            // reset clears the previous pass's references and helpers, so createRefs starts fresh
            // and the hash reflects only this pass.
            reset()
            // The animation's reference is created even when the animation is not drawn.
            val (quiz, quizLottie) = createRefs()
            // The click handler is remembered with onUserSelect and smartCoins as keys, so it is
            // rebuilt only when one of them changes. The button is 160 by 70 dp on large screens
            // and 125 by 48 dp otherwise.
            Button(
                onClick = remember(onUserSelect, smartCoins) { SubmitQuizSelection(onUserSelect, smartCoins) },
                modifier = Modifier.constrainAs(quiz, QuizButtonConstrainBlock)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if(isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.KnowYourColors_button_color)
                ),
                content = { QuizButtonLabel(isLargeScreen) },
            )
            // A null quizPos never shows the animation. For example, quizPos 1 shows it only while
            // the visible index is 1. quizPos also indexes lottieCompositions, so it must be
            // within that list's bounds.
            if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
                LottieAnimation(
                    composition = lottieCompositions.get(quizPos).value, modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(
                        quizLottie, remember(isLargeScreen) { QuizLottieConstrainBlock(isLargeScreen) }
                    ),
                    iterations = LottieConstants.IterateForever
                )
            }
            // Helper constraints changed during this pass: let the layout re-measure
            if (helpersHashCode != oldHelpersHashCode) {
                // SideEffect runs onHelpersChanged after this composition is applied, not during
                // it.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
