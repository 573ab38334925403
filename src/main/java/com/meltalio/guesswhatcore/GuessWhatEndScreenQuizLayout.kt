/*
 * Composes the quiz counterpart of the end-screen layout: a quiz button plus a looping Lottie
 * animation drawn only when quizPos matches the shared visible-animation index. Every pass marks
 * contentTracker, resets the ConstraintLayoutScope and recreates its two refs before any
 * constraints are applied. The helpers hash captured beforehand lets the pass notice changed
 * helpers and report them through onHelpersChanged. A null quizPos leaves only the button in the
 * layout.
 */
package com.meltalio.guesswhatcore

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
import com.meltalio.guesswhatscore.R

class GuessWhatEndScreenQuizLayout (private val contentTracker: MutableState<Unit>,
                                    private val scope: ConstraintLayoutScope,
                                    private val onHelpersChanged: () -> Unit,
                                    private val onUserSelect: (Boolean, Int) -> Unit,
                                    private val isLargeScreen: Boolean,
                                    private val quizPos: Int?,
                                    private val lottieCompositions: List<LottieCompositionResult>,
                                    private val smartCoins: Int,
                                    private val currentVisibleLottieIndexState: MutableState<Int>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured ahead of reset because reset wipes the helpers that the closing comparison
        // checks against.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        val (quiz, animation) = scope.createRefs()
        // The action is rebuilt only when onUserSelect or smartCoins changes. The size is 160 dp
        // wide by 70 dp tall on large screens, 125 by 48 dp otherwise.
        Button(
            onClick = remember(onUserSelect, smartCoins) { QuizSelectAction(onUserSelect, smartCoins) },
            modifier = with(scope) { Modifier.constrainAs(quiz, remember { QuizButtonConstraint }) }
                .height(if(isLargeScreen) 70.dp else 48.dp).width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(colorResource(R.color.GuessWhat_button_color)),
            content = QuizButtonContent(isLargeScreen))
        quizPos?.let {
            val currentVisibleLottieIndex = currentVisibleLottieIndexState.value
            // With quizPos 0 and a visible index of 0, lottieCompositions[0] plays; any other
            // index hides it. quizPos must be a valid list index.
            if (it == currentVisibleLottieIndex) {
                val composition = lottieCompositions[it].value
                LottieAnimation(composition = composition,
                    modifier = with(scope) { Modifier.size(if(isLargeScreen) 200.dp else 100.dp).constrainAs(animation, remember(isLargeScreen) {QuizLottieConstraint(isLargeScreen)}) },
                    iterations = LottieConstants.IterateForever)
            }
        }
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs the callback after a committed composition, not during it.
            SideEffect { onHelpersChanged() }
        }
    }
}
