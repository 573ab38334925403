/*
 * Composes a ConstraintLayout's content: a quiz button, plus a looping Lottie animation only while
 * this entry's position is the visible one. Each pass marks the content tracker, resets the scope
 * and recreates both references before constraining them. At the end it compares the scope's
 * helpers hash with the value read before the reset and, if they differ, schedules
 * onHelpersChanged.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.funwithwordsscore.R

class FunWithWordsEndScreenConstraintLayout20 (private val contentTracker: MutableState<Unit>, private val scope: ConstraintLayoutScope, private val onHelpersChanged: () -> Unit, private val onUserSelect: (Int, Int) -> Unit, private val isLargeScreen: Boolean, private val quizPos: Int?, private val lottieCompositions: List<LottieCompositionResult>, private val smartCoins: Int, private val currentVisibleLottieIndex: MutableState<Int>) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the final comparison sees the previous pass's value.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (quizButton, quizLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the handler is rebuilt only when either
        // changes.
        val quizClick = remember(onUserSelect, smartCoins) { quizSmartCoinsClick(onUserSelect, smartCoins) }
        Button(
            onClick = quizClick,
            modifier = with(scope) {
                // With no keys, one constraint block instance is kept across recompositions.
                Modifier.constrainAs(quizButton, remember { QuizButtonConstraintBlock })
            }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color),
            ),
            content = quizButtonLabel(isLargeScreen)
        )
        // Draws only when quizPos is non-null and equals the visible index: quizPos 2 with index 2
        // shows lottieCompositions[2], but index 3 shows nothing. The index must lie within the
        // list.
        quizPos?.takeIf { it == currentVisibleLottieIndex.value }?.let {
            val composition = lottieCompositions[it]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    // Keyed on isLargeScreen, so a screen-size change rebuilds the block with the
                    // matching value.
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(quizLottie, remember(isLargeScreen) { quizLottieConstraintBlock(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }
        // A changed hash means this pass defined helpers differently; SideEffect runs the callback
        // after the composition is applied.
        if (helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
