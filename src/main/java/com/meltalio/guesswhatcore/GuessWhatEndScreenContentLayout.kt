/*
 * Composes the children of a ConstraintLayout: a button sized by isLargeScreen, whose click action
 * wraps onUserSelect and smartCoins, and a looping Lottie animation shown only when readPos
 * matches the current visible index. Each call first writes contentTracker, which
 * GuessWhatEndScreenMeasurePolicy reads while measuring, then resets the scope and creates refs.
 * It ends by handing a remembered side effect to SideEffect, which runs it after the composition
 * commits.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

internal class GuessWhatEndScreenContentLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: Function2<*, *, *>,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        // Writing this state invalidates the measure pass that reads it, so recomposing the
        // content also remeasures.
        contentTracker.value = Unit
        // Only the first composition marks the source as Content; any other value is left as it
        // is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs from the previous pass so that createRefs below starts from a clean
        // scope.
        scope.reset()
        with(scope) {
            val ref = createRefs()
            val refid = ref.component1()
            val refid2 = ref.component2()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val onClick = remember(onUserSelect, smartCoins) {
                GuessWhatEndScreenSelectAction(onUserSelect, smartCoins)
            }
            val modifier: Modifier = Modifier
            // Remembered without keys, so one constrain block is created and then reused on every
            // recomposition.
            val constrainBlock = remember { GuessWhatEndScreenSelectNone }
            Button(
                onClick = onClick,
                modifier = modifier.constrainAs(refid, constrainBlock)
                    .width(if (isLargeScreen) 160.dp
                        else 125.dp)
                    .height(if (isLargeScreen) 70.dp
                        else 48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.GuessWhat_button_color)),
                content = GuessWhatEndScreenButtonContent(isLargeScreen),
            )

            // A null readPos means no animation is composed.
            if (readPos != null) {
                val currentVisibleTask = guessWhatEndScreenCurrentVisibleIndex(currentVisibleLottieIndexDelegate)
                // For example, readPos 2 with a current visible index of 2 shows
                // lottieCompositions[2]; any other index leaves only the button.
                if (readPos == currentVisibleTask) {
                    // readPos must lie within lottieCompositions, or this lookup throws.
                    val composition = lottieCompositions[readPos]
                    val sizeModifier = Modifier.size(if (isLargeScreen) 200.dp
                        else 100.dp)
                    val sizeAction = remember(isLargeScreen) { GuessWhatEndScreenSizeAction(isLargeScreen) }
                    LottieAnimation(
                        composition = composition.value,
                        modifier = sizeModifier.constrainAs(refid2, sizeAction),
                        iterations = LottieConstants.IterateForever,
                    )
                }
            }
        }

        // Rebuilt only when scope or channel changes; SideEffect then runs it after each
        // successful composition.
        val sideEffect = remember(scope, channel) {
            GuessWhatEndScreenSideEffect(scope, start, end, channel)
        }
        SideEffect(sideEffect)
    }
}
