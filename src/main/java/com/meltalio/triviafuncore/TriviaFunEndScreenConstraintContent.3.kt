/*
 * Supplies the children of a ConstraintLayout as a composable lambda. On each composition it
 * touches the content tracker, records that the constraints come from content, and rebuilds the
 * scope's references. It then lays out a reset button and, while the current animation index is 1,
 * a looping Lottie coin animation. Button and animation sizes switch on isLargeScreen. After every
 * committed composition, an effect built from the scope, the channel and the start/end states runs
 * through SideEffect.
 */
package com.meltalio.triviafuncore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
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
import com.meltalio.triviafuncore.R
import kotlinx.coroutines.channels.Channel

internal class TriviaFunEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndex: MutableState<Int>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writes the tracker each time this content composes; TriviaFunEndScreenMeasurePolicy
        // reads a tracker of the same type during measure.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so the references handed out below are the same ones on
        // each recomposition rather than new ones.
        scope.reset()

        val (reset, coinsImage) = scope.createRefs()

        // Kept across recompositions while the same callback and coin count are passed in.
        val onUserSelect = remember(onUserSelect, smartCoins) {
            TriviaFunEndScreenUserSelectAction(
                onUserSelect = onUserSelect,
                smartCoins = smartCoins
            )
        }

        val buttonConstrain = TriviaFunEndScreenButtonConstrainBlock

        // Large screens get a 180x90 dp button and others get 120x50 dp; clipping to an 8 dp
        // rounded shape is applied after sizing.
        Button(
            onClick = onUserSelect,
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        reset,
                        buttonConstrain
                    )
            }
                .width(width = if (isLargeScreen) 180.dp else 120.dp)
                .height(height = if (isLargeScreen) 90.dp else 50.dp)
                .clip(shape = RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.TriviaFun_button_color)
            ),
            content = remember(isLargeScreen) {
                TriviaFunEndScreenButtonContent(isLargeScreen = isLargeScreen)
            }
        )

        // The animation is composed only while the index is exactly 1; any other value leaves just
        // the button in the layout.
        if (currentLottieIndex.value == 1) {
            LottieAnimation(
                composition = lottieCompositions[0].value,
                modifier = with(scope) {
                    // The size is set before constrainAs: 150 dp square on large screens, 100 dp
                    // otherwise. The constrain block is rebuilt only when isLargeScreen changes.
                    Modifier
                        .size(size = if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(
                            ref = coinsImage,
                            constrainBlock = remember(isLargeScreen) { TriviaFunEndScreenLottieConstrainBlock(isLargeScreen) },
                        )
                },
                iterations = LottieConstants.IterateForever
            )
        }

        // Keyed on scope and channel only, so passing new start or end state objects does not
        // rebuild the effect.
        val remeasureEffect = remember(scope, channel) {
            TriviaFunEndScreenContentEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // SideEffect runs the effect after every composition that commits, not only the first one.
        SideEffect(
            effect = remeasureEffect,
        )
    }
}
