/*
 * Builds the content of a ConstraintLayout holding an action button and, for the image currently
 * shown, a looping Lottie animation. Each composition marks the content as changed, resets the
 * layout scope and creates two fresh references that anchor the button and the animation. After
 * composition succeeds, it captures the container's constraints. The first capture fills both
 * start and end with the same set, and every later capture is pushed to the channel.
 */
package com.meltalio.findthedifferencecore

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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: OnUserSelectWithPos,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<@JvmSuppressWildcards LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<QuizImageCompletionIndex>,
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ConstraintLayoutMeasurePolicy reads contentTracker in measure, so writing it on every
        // composition makes measurement run again after the content recomposes.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content; any other value already set is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting first lets createRefs hand out the same references in the same order on every
        // pass.
        scope.reset()
        val (button, lottieView) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val userSelectAction = remember(onUserSelect, smartCoins) {
            UserSelectAction(onUserSelect, smartCoins)
        }
        // Size depends on isLargeScreen: true gives 70dp high by 160dp wide, false gives 48dp by
        // 125dp, both clipped to 8dp corners.
        Button(
            onClick = userSelectAction,
            modifier = with(scope) {
                Modifier.constrainAs(button) {
                    buttonConstrainBlock()
                }
            }
                .height((if (isLargeScreen) 70 else 48).dp)
                .width((if (isLargeScreen) 160 else 125).dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.FindTheDifference_button_color),
            ),
            content = ButtonLabel(isLargeScreen),
        )
        quizPos?.let { position ->
            val currentVisibleImageIndex =
                currentVisibleLottieIndex(currentVisibleLottieIndexDelegate)
            // A null quizPos or a mismatched visible index shows no animation; quizPos must be a
            // valid index into lottieCompositions.
            if (currentVisibleImageIndex == position) {
                LottieAnimation(
                    composition = lottieCompositions[quizPos].value,
                    modifier = with(scope) {
                        Modifier
                            .size((if (isLargeScreen) 200 else 100).dp)
                            .constrainAs(lottieView, remember(isLargeScreen) { LottieConstrainBlock(isLargeScreen) })
                    },
                    iterations = Int.MAX_VALUE,
                )
            }
        }
        // Runs after each successful composition, and the callback is remembered per scope and
        // channel pair.
        SideEffect(remember(scope, channel) {
            {
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
                if (start.value == null || end.value == null) {
                    start.value = rawConstraintSet
                    end.value = start.value
                } else {
                    // trySend never suspends and its result is ignored, so a set the channel
                    // cannot accept is simply dropped.
                    channel.trySend(rawConstraintSet)
                }
            }
        })
    }
}
