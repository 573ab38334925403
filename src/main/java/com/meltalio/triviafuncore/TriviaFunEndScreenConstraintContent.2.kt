/*
 * Composes the end screen's constraint content: a restart button and, only when the Lottie index
 * is 2, a looping animation. Each pass writes contentTracker, which
 * TriviaFunEndScreenMeasurePolicy reads while measuring, then clears the scope and creates fresh
 * references before declaring children. The click action and the animation constraint are
 * remembered across recompositions. After each composition, a remembered side effect is given the
 * scope, the start and end constraint-set states and the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.constraintlayout.compose.ConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

class TriviaFunEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val onUserSelect: (Boolean, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced with Content; any value already set elsewhere is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so references and constraints from the previous pass do
        // not carry over; the two refs are handed out in declaration order.
        scope.reset()
        val (restartButton, lottieAnim) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so the same click action is reused across
        // recompositions while neither changes.
        val onClick = remember(onUserSelect, smartCoins) {
            TriviaFunEndScreenUserSelectAction(onUserSelect, smartCoins)
        }
        // Padding follows the fixed size, so it shrinks the inner area: on a large screen 90 dp
        // minus 4 dp top and bottom leaves 82 dp; on a small one 50 minus 2 twice leaves 46 dp;
        // the clip rounds that padded area.
        Button(
            onClick = onClick,
            modifier = with(scope) { Modifier.constrainAs(restartButton, TriviaFunEndScreenConstrainNone) }
                .width(if (isLargeScreen) 180.dp else 120.dp)
                .height(if (isLargeScreen) 90.dp else 50.dp)
                .padding(vertical = if (isLargeScreen) 4.dp else 2.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.TriviaFun_button_color)
            ),
            content = {
                TriviaFunEndScreenButtonContent(isLargeScreen = isLargeScreen)
            }
        )
        if (currentLottieIndex.value == 2) {
            // Element 2 is read, so lottieCompositions needs at least three entries whenever the
            // index is 2; the composition value is nullable.
            val comp2 = lottieCompositions[2].value
            LottieAnimation(
                comp2,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(lottieAnim, remember(isLargeScreen) {
                            TriviaFunEndScreenLottieConstraint(isLargeScreen)
                        })
                },
                iterations = Int.MAX_VALUE
            )
        }
        // Keyed on scope and channel only, and SideEffect runs it after every successful
        // composition.
        val sideCallback = remember(scope, channel) {
            TriviaFunEndScreenSideEffect(scope, start, end, channel)
        }
        SideEffect(sideCallback)
    }
}
