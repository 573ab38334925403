/*
 * Composes the end screen's quiz option in a ConstraintLayout scope: a button that runs the quiz
 * selection action, and a looping Lottie animation drawn only when quizPos matches the visible
 * index. The scope is reset and given new references on every pass. The helper hash is compared
 * before and after, so a change in helpers triggers onHelpersChanged once composition is applied.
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
import com.meltalio.tapandlearnscore.R

@Composable
internal fun TapAndLearnEndScreenQuizLayout(
    contentTracker: MutableState<Any>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    quizPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    visibleLottieIndexState: MutableState<Int>
) {
    // This state write lets readers of the tracker, such as measurement, see that the content
    // recomposed.
    contentTracker.value = Unit
    // Kept from before reset, because the final comparison needs the hash as it stood before this
    // pass declared anything.
    val helpersHashC = scope.helpersHashCode
    scope.reset()
    val (quizSelect, quizL) = scope.createRefs()
    // The action is rebuilt only when onUserSelect or smartCoins changes, so a stable button gets
    // a stable lambda.
    val quizSelectOnClick: () -> Unit = remember(onUserSelect, smartCoins) {
        TapAndLearnEndScreenQuizSelectAction(onUserSelect,smartCoins)
    }
    Button(
        onClick = quizSelectOnClick,
        modifier = with(scope) {
            // Large screens get a 70 dp tall, 160 dp wide button; other screens get 48 by 125 dp.
            Modifier
                .constrainAs(
                    quizSelect,
                    remember { TapAndLearnEndScreenQuizConstraints }
                )
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp))
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.TapAndLearn_button_color)
        ),
        content = TapAndLearnEndScreenQuizButtonContent(isLargeScreen)
    )
    if (quizPos != null) {
        val lottieImage = visibleLottieIndexState.value
        // For example, with quizPos 1 the animation appears only while the visible index is 1. It
        // uses lottieCompositions[1], so the list needs at least two entries.
        if (lottieImage == quizPos) {
            LottieAnimation(
                composition = lottieCompositions[quizPos].value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(
                            quizL,
                            remember(isLargeScreen) { TapAndLearnEndScreenQuizSizeConstraints(isLargeScreen) }
                        )
                },
                iterations = LottieConstants.IterateForever
            )
        }
    }
    if (scope.helpersHashCode != helpersHashC) {
        // The callback runs after the composition is applied, not in the middle of it.
        SideEffect(onHelpersChanged)
    }
}
