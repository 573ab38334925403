/*
 * Lays out the end-screen content inside a ConstraintLayoutScope: a smart-coins button pinned to
 * the parent's bottom-end corner and, only on the "all done" page, a looping Lottie animation.
 * Each invoke writes contentTracker, marks compositionSource as Content when it is still Unknown,
 * rebuilds the scope's refs and constraints from scratch, and then registers a side effect built
 * from the scope, the start and end states and the channel. The measure policy reads the same
 * contentTracker state, so this content and the measure pass are tied through it. All sizes come
 * from one of two fixed sets chosen by isLargeScreen.
 */
package com.meltalio.spellitoutscore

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
import kotlinx.coroutines.channels.Channel

/**
 * Acts as a composable lambda so the whole constraint content can be handed over as one object.
 * Its state is shared with the caller through the MutableState, Ref and Channel parameters.
 */
internal class SpellItOutEndScreenConstraintLayoutContent(
    @Suppress("AutoBoxing") private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any?>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Any?, Any?) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndex: MutableState<Int>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // This write is the signal that the measure policy's read of contentTracker observes.
        @Suppress("AutoboxingStateWrite")
        contentTracker.value = Unit
        // The source changes only from Unknown, so a value already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the constraints and ref numbering left by the previous composition, so createRefs
        // hands out refs in the same order on every pass.
        scope.reset()
        // The first ref belongs to the button and the second to the animation. The second stays
        // unconstrained whenever the animation is not shown.
        val (refSmartCoins, refLottie) = scope.createRefs()

        with(scope) {
            // The button is 70 by 160 dp on large screens and 48 by 125 dp otherwise.
            Button(modifier = Modifier.constrainAs(refSmartCoins) {
                this.end.linkTo(parent.end)
                this.bottom.linkTo(parent.bottom)
            }.height(if (isLargeScreen) 70.dp else 48.dp).width(if (isLargeScreen) 160.dp else 125.dp).clip(RoundedCornerShape(8.dp)),
                onClick = remember(onUserSelect, smartCoins) { SpellItOutEndScreenSmartCoinsClick(onUserSelect, smartCoins) },
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = colorResource(R.color.SpellItOut_button_color)
                    ),
                content = SpellItOutEndScreenButtonContent(isLargeScreen))

            // The celebration animation only shows while its page is the visible one
            if (allDonePos != null && currentVisibleLottieIndex.value == allDonePos) {
                // allDonePos must be a valid index into lottieCompositions. The composition's
                // value is null until it has loaded, and the animation is 200 dp on large screens
                // and 100 dp otherwise.
                LottieAnimation(
                    lottieCompositions[allDonePos].value,
                    modifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp).constrainAs(refLottie, remember(isLargeScreen) { SpellItOutEndScreenLottieModifier(isLargeScreen) }),
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // SideEffect runs after each committed composition. Because the effect object is
        // remembered on scope and channel, the same instance is reused while those two stay the
        // same.
        SideEffect(remember(scope, channel) {
            SpellItOutEndScreenConstraintLayoutSideEffect(scope, start, end, channel)
        })
    }

}
