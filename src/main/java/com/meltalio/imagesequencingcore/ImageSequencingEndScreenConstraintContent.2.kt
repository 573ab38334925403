/*
 * Builds the end-screen content of a constraint layout. On each composition it empties the layout
 * scope and refills it with an action button. It adds a looping Lottie animation only when playPos
 * matches the index currently marked visible. After composing, a remembered side effect snapshots
 * the scope's constraints. The first snapshot fills the shared start and end states, and later
 * ones are sent into the channel. The tracker, composition-source ref, scope, channel and
 * start/end states all come from the caller and are only read or written here.
 */
package com.meltalio.imagesequencingcore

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
import com.meltalio.sequencingscore.R
import kotlinx.coroutines.channels.Channel

internal class ImageSequencingEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) : @Composable () -> Unit {

    private fun effectReference(): MutableState<Unit> = contentTracker
    private fun compositionSourceRef(): Ref<CompositionSource> = compositionSource

    private fun constraintLayoutScope(): ConstraintLayoutScope = scope
    private fun channel(): Channel<RawConstraintSet> = channel

    private fun start(): MutableState<RawConstraintSet?> = start

    private fun end(): MutableState<RawConstraintSet?> = end
    @Composable
    override fun invoke() {
        // The written value is always Unit, so only the act of writing carries meaning to whoever
        // observes contentTracker.
        effectReference().value = Unit

        // Only a source still at Unknown is switched to Content; any value already set elsewhere
        // is left as it is.
        if (compositionSourceRef().value == CompositionSource.Unknown) {
            compositionSourceRef().value = CompositionSource.Content
        }

        // Clearing the scope first means the refs and constraints gathered below describe this
        // composition alone, with nothing left over from an earlier pass.
        constraintLayoutScope().reset()
        with(constraintLayoutScope()) {
            val (button, lottieImage) = createRefs()
            // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
            val endScreenClick = remember(onUserSelect, smartCoins) {
                ImageSequencingEndScreenButtonClick(
                    onUserSelect = onUserSelect,
                    smartCoins = smartCoins
                )
            }
            // Size depends only on isLargeScreen: 70 by 160 dp when true, 48 by 125 dp otherwise,
            // clipped to 8 dp rounded corners.
            Button(
                onClick = endScreenClick,
                Modifier
                    .constrainAs(button, ImageSequencingEndScreenBlankConstraint)
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(R.color.ImageSequencing_button_color),
                ),
                content = ImageSequencingEndScreenButtonContent(
                    isLargeScreen =  isLargeScreen,
                )
            )
            if(playPos != null){
                // Reading the visible-index state here ties this block to it, so the animation
                // appears or disappears on recomposition as that index moves onto or off playPos.
                // playPos must be a valid index into lottieCompositions or the lookup throws.
                if(currentVisibleLottieIndexDelegate.value == playPos){
                    val composition =  lottieCompositions[playPos].value
                    val lottieConstraint = remember(isLargeScreen) {
                        ImageSequencingEndScreenLottieConstraint(isLargeScreen = isLargeScreen)
                    }
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(if(isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottieImage, lottieConstraint),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        // Keyed only on the scope and channel. The start and end states are captured when the
        // effect is first created, so new state objects passed in alongside the same scope and
        // channel are not picked up.
        val sideEffect = remember(constraintLayoutScope(), channel()) {
            ImageSequencingEndScreenSideEffect(
                scope=constraintLayoutScope(),
                start = start(),
                end = end(),
                channel = channel(),
            )
        }
        // Runs after every successful composition of this content, so each rebuilt set of
        // constraints is snapshotted once it has been applied.
        SideEffect(sideEffect)
    }
}
