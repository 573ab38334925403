/*
 * Builds the end screen's ConstraintLayout content as a composable lambda object. It marks the
 * content tracker, resets the scope and creates two refs, then lays out a sized, clipped button. A
 * looping Lottie animation is added only when the all-done position equals the currently visible
 * Lottie index. Click handler and constraint blocks are remembered, and a remembered side effect
 * receiving the scope, start/end states and channel runs after each composition.
 */
package com.meltalio.findtheobjects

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
import kotlinx.coroutines.channels.Channel

/**
 * Content of the end screen's ConstraintLayout.
 * Provides the Button, the optional "all done" Lottie animation and the SideEffect.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val onUserSelect: (Int, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val allDonePos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexState: MutableState<Int>
) : @Composable () -> Unit {

    /**
     * Defines the Compose UI content of the layout.
     * This method sets up the UI elements including the button and Lottie animation.
     * It also manages the SideEffect for ConstraintLayout updates.
     */
    @Composable
    override fun invoke() {
        // assign composable tracker
        contentTracker.value = Unit

        // Only Unknown is switched to Content; any source already set stays unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs so this composition defines its refs afresh.
        scope.reset()

        // Refs are destructured in order: the first constrains the button, the second the Lottie
        // box.
        val (button, refBoxLayout) = scope.createRefs()

        // Rebuilt when onUserSelect or smartCoins changes.
        val clickActionLambda = remember(onUserSelect, smartCoins) {
            // Captures the callback and coin count current when the remember keys last changed.
            ButtonClickAction(onUserSelect, smartCoins)
        }

        // With no keys, the first instance is kept for as long as this call stays in the
        // composition.
        val allComposeUIConstraint = remember { ButtonConstraintBlock }

        // Large screens get a 160 by 70 dp button, others 125 by 48 dp.
        Button(
            onClick = clickActionLambda,
            modifier = with(scope) { Modifier.constrainAs(button, allComposeUIConstraint) }
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.KnowYourColors_button_color)
            ),
            content = ButtonLabelContent(isLargeScreen)
        )

        if (allDonePos != null) {
            val currentVisibleIndex = currentVisibleLottieIndexState.value
            // Example: with allDonePos 3 the animation shows only while the visible index is 3; at
            // index 2 just the button appears.
            if (allDonePos == currentVisibleIndex) {
                run {
                    // allDonePos indexes lottieCompositions directly, so it must lie within the
                    // list's bounds.
                    val lottieComposition = lottieCompositions[allDonePos]
                    val lottieModifier = Modifier.size(if (isLargeScreen) 200.dp else 100.dp)
                    // Kept per isLargeScreen, matching the 200 dp or 100 dp box size.
                    val lottieConstraint = remember(isLargeScreen) {
                        AllDoneConstraintBlock(isLargeScreen)
                    }
                    // Int.MAX_VALUE iterations keep the animation looping while it is shown.
                    LottieAnimation(
                        composition = lottieComposition.value,
                        modifier = with(scope) { lottieModifier.constrainAs(refBoxLayout, lottieConstraint) },
                        iterations = Int.MAX_VALUE
                    )
                }
            }
        }

        // Runs after composition with the current scope and constraint states.
        val updateRunnable = remember(scope, channel) {
            // Keyed only on scope and channel; start and end are state holders, so their new
            // values reach the effect without rebuilding it.
            ConstraintLayoutSideEffect(scope, start, end, channel)
        }
        // Runs after every successful composition of this content.
        SideEffect(updateRunnable)
    }
}
