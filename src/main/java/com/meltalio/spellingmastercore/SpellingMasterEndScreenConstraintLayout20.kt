/*
 * Composable content for the end screen's play-quiz slot. On each run it rebuilds the constraint
 * refs and draws a quiz button that passes the selection to onUserSelect. It overlays a looping
 * Lottie animation only while this slot's position matches the visible index. It writes
 * contentTracker first and resets the scope, then compares helper hash codes so that
 * onHelpersChanged runs after commit when the layout helpers changed.
 */
package com.meltalio.spellingmastercore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import com.meltalio.spellingmasterscore.R

internal class SpellingMasterEndScreenConstraintLayout20(private val contentTracker : MutableState<Unit>,
                                                         private val scope: ConstraintLayoutScope,
                                                         private val onHelpersChanged: () -> Unit,
                                                             private val onUserSelect: (String, Int) -> Unit,
                                                             private val isLargeScreen: Boolean,
                                                         private val quizPos: Int?,
                                                         private val lottieCompositions: List<LottieCompositionResult>,
                                                         private val smartCoins: Int,
                                                         private val currentVisibleLottieIndex: MutableState<Int>)
    : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {

        // This write comes first on every composition of this content, which ties any reader of
        // contentTracker to this lambda running.
        contentTracker.value = Unit

        // The hash is read before reset so it can be compared with the value after this pass has
        // built its constraints.
        val helpersHashCode = scope.helpersHashCode
        // Reset drops the previous pass's refs, so createRefs below yields the same two refs in
        // the same order each time.
        scope.reset()
        val (quizBtn, quizLottie) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val onUserSelectQuiz = remember(onUserSelect, smartCoins) {
            QuizClickAction(onUserSelect, smartCoins)
        }
        // With no keys, one constraints block instance is kept for as long as this call site stays
        // in the composition.
        val quizBtnConstraintsBlock = remember {
            QuizConstraintsBlock
        }
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp
        // rounded corners.
        Button(
            onClick = onUserSelectQuiz,
            modifier = with(scope) { Modifier.constrainAs(quizBtn, quizBtnConstraintsBlock) }
                .height(if(isLargeScreen) 70.dp else 48.dp)
                .width(if(isLargeScreen) 160.dp else 125.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.SpellingMaster_button_color)),
            content = QuizButtonLabel(isLargeScreen)
        )
        if (quizPos != null) {
            // The animation needs both checks: a null quizPos means this slot never shows one, and
            // a mismatched index hides it while another slot's animation is visible.
            if (quizPos == currentLottieIndex(currentVisibleLottieIndex)) {
                val quizLottieConstraintsBlock = remember(isLargeScreen) {
                    QuizLottieConstraintsBlock(isLargeScreen)
                }
                // quizPos must be a valid index into lottieCompositions, and Int.MAX_VALUE
                // iterations keep the animation looping.
                LottieAnimation(composition = lottieCompositions[quizPos].value, modifier = with(scope) { Modifier.size(if(isLargeScreen) 200.dp else 100.dp).constrainAs(quizLottie, quizLottieConstraintsBlock) }, iterations = Int.MAX_VALUE)
            }
        }

        // SideEffect defers onHelpersChanged until the composition is applied instead of calling
        // it mid-composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(effect = onHelpersChanged)
        }
    }
}
