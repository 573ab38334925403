/*
 * Builds the content lambda for a ConstraintLayout on the trivia end screen: a rounded button
 * whose size depends on isLargeScreen, and a looping Lottie animation shown only while
 * currentLottieIndex is 0. Each call marks contentTracker, claims the composition source if it is
 * still Unknown, resets the scope, and recreates the references and constraints. It then registers
 * a TriviaFunEndRawSetCapture side effect that stores the resulting constraints into start and
 * end, or sends them to the channel, after composition is applied.
 */
package com.meltalio.triviafuncore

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

class TriviaFunEndConstraintContent1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker signals that the content was recomposed
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set to something else is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset clears the previous pass's references and constraints, so the createRefs and
        // constrainAs calls below rebuild them from scratch on every recomposition.
        scope.reset()
        with(scope) {
            // Two fresh references, one for each constrained child: the button and the animation.
            val (watchAdBtn, lottie) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val smartCoinsClick = remember(onUserSelect, smartCoins) { TriviaFunEndSmartCoinsAction1(onUserSelect, smartCoins) }
            // Large screens get a 180 by 90 dp button and small screens get 120 by 50 dp.
            Button(
                onClick = smartCoinsClick,
                modifier = Modifier
                    .constrainAs(watchAdBtn, TriviaFunEndBoundsAction1)
                    .width(if (isLargeScreen) 180.dp else 120.dp)
                    .height(if (isLargeScreen) 90.dp else 50.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.TriviaFun_button_color)
                ),
                content = { TriviaFunEndButtonContent1(isLargeScreen) }
            )
            // Index 0 shows the composition at list position 1, so the list needs at least two
            // entries. The value stays null until that composition has loaded.
            if (currentLottieIndex.value == 0) {
                LottieAnimation(
                    composition = lottieCompositions[1].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(lottie, remember(isLargeScreen) { TriviaFunEndSizeConstraint1(isLargeScreen) }),
                    iterations = LottieConstants.IterateForever
                )
            }
            // Keyed only on scope and channel, so start and end are taken from the first creation;
            // swapping those states alone keeps the old ones.
            val rawSetCapture = remember(scope, channel) { TriviaFunEndRawSetCapture(scope, start, end, channel) }
            // SideEffect runs after the composition is applied, so the capture sees the
            // constraints built in this pass.
            SideEffect(rawSetCapture)
        }
    }
}
