/*
 * Composable content for the end screen's constraint layout, run on each recomposition of that
 * content. It marks the tracker and composition source, resets the scope and declares a coin
 * button, plus a looping animation when the Lottie index is 1. A SideEffect then snapshots the
 * filled scope into start/end or the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.padding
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
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

internal class TriviaFunEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (coins: Float, error: Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Reassign so the measure policy re-reads the tracker after this content recomposes
        contentTracker.value = Unit
        // Only Unknown is changed to Content, and a source already set to anything else is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before the refs are created again, so each pass declares its
        // constraints afresh.
        scope.reset()
        with(scope) {
            // The button's constrainAs block is empty, so only the animation gets explicit
            // constraints.
            val (button, text) = scope.createRefs()
            // Rebuilt when onUserSelect or smartCoins changes.
            val coinButtonAction = remember(onUserSelect, smartCoins) {
                SmartCoinsSelectAction(onUserSelect, smartCoins)
            }

            // isLargeScreen gives 180x90 dp with 8 dp horizontal padding, and otherwise 125x50 dp
            // with 4 dp padding; clipping is applied after the padding.
            Button(
                onClick = coinButtonAction,
                modifier = Modifier
                    .constrainAs(button) {}
                    .height(if(isLargeScreen) 90.dp else 50.dp)
                    .width(if(isLargeScreen) 180.dp else 125.dp)
                    .padding(horizontal = if(isLargeScreen) 8.dp else 4.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.TriviaFun_button_color)
                ),
                content = {
                    TriviaFunEndButtonLabel(isLargeScreen)
                }
            )

            // The animation is composed only while the index is exactly 1, and for any other value
            // only the button is shown.
            if (currentLottieIndexDelegate.value == 1) {
                // This always uses the first composition, so lottieCompositions must not be empty,
                // and value stays null until that composition loads.
                LottieAnimation(
                    composition = lottieCompositions[0].value,
                    modifier = Modifier.size(
                        if(isLargeScreen) 150.dp else 100.dp
                    ).constrainAs(text,
                    end@{
                            // The animation's constraints are delegated to
                            // TriviaFunEndLottieConstraint and applied to this constrain scope.
                            TriviaFunEndLottieConstraint(isLargeScreen).invoke(this@end)
                    }),
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Because the action is remembered on scope and channel, one instance is reused across
        // recompositions and runs after each composition.
        SideEffect(
            remember(scope, channel) {
                ConstraintSetSnapshotAction(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
