/*
 * Composable content for a constraint layout on the end screen. It records a content pass,
 * rebuilds references and places a sized button wired to a coin-based select action. When the read
 * position matches the visible index, it also places a looping Lottie animation. Sizes switch by
 * isLargeScreen, and after composition a remembered side effect receives the scope, the start and
 * end states and the channel.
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
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

private class FindTheDifferenceEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Int, Int) -> Boolean,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = with(scope) {
        // Writes the tracker that ConstraintLayoutMeasurePolicy reads during measure, tying each
        // content pass to measurement.
        contentTracker.value = Unit

        // Only an Unknown source is changed, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Must run before createRefs so references come from a freshly reset scope on every
        // recomposition.
        reset()

        val (modifierBtn, modifierLottie) = createRefs()

        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val startSelectAction = remember(onUserSelect, smartCoins) {
            SmartCoinsSelectAction(onUserSelect, smartCoins)
        }
        val constrainBlockBtn = remember { DefaultConstraintBlock }
        // Large screens get a 160 by 70 dp button, others 125 by 48 dp.
        Button(onClick = startSelectAction,
            modifier = Modifier
                .constrainAs(modifierBtn, constrainBlockBtn)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.FindTheDifference_button_color)
            )
        ) {
            ButtonLabelContent(isLargeScreen = isLargeScreen)
        }

        if (readPos != null) {
            val visibleLottieIndex: Int = currentVisibleLottieIndexState.value
            // For example, readPos 2 with visible index 2 shows the animation, while visible index
            // 1 shows nothing.
            if (visibleLottieIndex == readPos) {
                // readPos must be a valid index into lottieCompositions; the nullable composition
                // is passed on as is.
                val lottieComposition: LottieComposition? = lottieCompositions[readPos].value
                val modifierLottieA = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                val constraintBlockLottie = remember(isLargeScreen) {
                    LottieConstraintBlock(isLargeScreen)
                }
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = modifierLottieA
                        .constrainAs(modifierLottie, constraintBlockLottie),
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Keyed only on the scope and channel, so new start or end states are not picked up unless
        // one of those changes.
        val sideEffect = remember(this, channel) {
            ConstraintSideEffect(this, start, end, channel)
        }
        // SideEffect runs this after every successful composition of this content.
        SideEffect(sideEffect)
    }
}
