/*
 * Builds the same button and optional looping animation inside a constraint layout scope as the
 * plain content class, and also captures constraint sets after each pass. On the first pass it
 * moves the composition source from Unknown to Content. It then resets the scope, creates two
 * refs, draws the button with a remembered click action, and draws the animation only when the
 * shared visible index equals quizPos. After composition is applied, a remembered
 * ConstraintSetCapture takes a snapshot of the scope. The first snapshot fills the start and end
 * states, and later snapshots go to the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContentWithSideEffect(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val onUserSelect: (Int, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<com.airbnb.lottie.compose.LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: androidx.compose.runtime.MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every pass, so measure logic that reads this tracker is tied to the content's
        // recompositions.
        contentTracker.value = Unit
        // Only the Unknown value is replaced; any other source already set is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Cleared before createRefs, so refs from the previous pass are not reused.
        scope.reset()
        val (ref1, ref2) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change to either rebuilds the action.
        val quizAction = androidx.compose.runtime.remember(onUserSelect, smartCoins) { SelectQuizAnswerAction(onUserSelect, smartCoins) }
        // 160 by 70 dp on large screens, otherwise 125 by 48 dp, with 8 dp rounded corners.
        Button(
            modifier = with(scope) { Modifier.constrainAs(ref1, ConstrainNoOpQuiz) }
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = quizAction,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FillInTheBlanks_button_color),
            ),
            content = QuizButtonLabelContent(isLargeScreen)
        )
        // The animation is only shown while it is the currently visible one
        if (quizPos != null) {
            // Reading the state subscribes this composition to changes in which animation is
            // visible.
            val visibleIndex = currentVisibleLottieIndex.value
            if (visibleIndex == quizPos) {
                // Keyed on isLargeScreen, so the constrain action is rebuilt only when that flag
                // changes.
                val quizLottieAction = androidx.compose.runtime.remember(isLargeScreen) { QuizLottieConstrainAction(isLargeScreen) }
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = lottieCompositions[quizPos].value,
                    modifier = with(scope) { Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(ref2, quizLottieAction) },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // start and end are not keys, so the capture keeps the state objects it received when
        // first created until scope or channel changes.
        val constraintSetCapture = androidx.compose.runtime.remember(scope, channel) {
            ConstraintSetCapture(scope, start, end, channel)
        }
        // Runs after every successful composition, so each snapshot reflects the scope as this
        // pass left it.
        SideEffect(constraintSetCapture)
    }
}
