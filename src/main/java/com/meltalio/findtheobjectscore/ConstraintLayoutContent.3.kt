/*
 * Composes the body of a constraint layout: a fixed-size button, plus a looping Lottie animation
 * only while readPos matches the visible index, each placed by its own constraint block. On every
 * composition it writes contentTracker, which the measure policy reads, so recomposing the content
 * also forces a new measure. The refs are rebuilt after a scope reset. Once the content is
 * applied, a SideEffect snapshots the scope's constraints into the start and end states or the
 * channel.
 */
package com.meltalio.findtheobjectscore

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
import com.meltalio.findtheobject.R

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val onUserSelect: (UserSelectInfo, Int) -> Unit, private val isLargeScreen: Boolean, private val readPos: Int?, private val lottieCompositions: List<LottieCompositionResult>, private val smartCoins: Int, private val currentVisibleLottieIndex: MutableState<Int>) {
    @Composable
    operator fun invoke() {
        // Assigning Unit still counts as a write, so any measurement that read this state is
        // invalidated.
        contentTracker.value = Unit
        // Only an unset source is marked as Content; a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset first so that refs and constraints from the previous composition do
        // not carry over into createRefs.
        scope.reset()
        val references = scope.createRefs()
        // The first two created refs go to the button and the animation.
        val button = references.component1()
        val lottieAnimation = references.component2()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val userSelectAction = remember(onUserSelect, smartCoins) {
            UserSelectAction(onUserSelect, smartCoins)
        }
        // With no key, the same block is kept for the whole lifetime of this composable.
        val buttonConstraintBlock = remember { ButtonConstraintBlock }
        // Sizes are 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp rounded
        // corners.
        Button(
            onClick = userSelectAction, modifier = with(scope) { Modifier.constrainAs(button, buttonConstraintBlock) }.height(if (isLargeScreen) 70.dp else 48.dp).width(
                if (isLargeScreen) 160.dp else 125.dp
            ).clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                colorResource(R.color.FindTheObjects_button_color)
            ),
            content = { EndScreenButtonContent(isLargeScreen) }
        )
        // The animation is only shown while its index is the visible one
        if (readPos != null) {
            val currentVisibleLottieIndexValue = currentVisibleLottieIndex.value
            if (currentVisibleLottieIndexValue == readPos) {
                // readPos must be a valid index into lottieCompositions, or this lookup throws.
                val lottieComposition = lottieCompositions[readPos].value
                // The animation is 200 dp square on large screens and 100 dp otherwise.
                val modifier = Modifier.size(
                    if (isLargeScreen) 200.dp else 100.dp
                )
                // The block is rebuilt when isLargeScreen changes, so the constraints follow the
                // screen size.
                val lottieConstraintBlock = remember(isLargeScreen) {
                    LottieConstraintBlock(isLargeScreen)
                }
                LottieAnimation(
                    lottieComposition,
                    with(scope) { modifier.constrainAs(lottieAnimation, lottieConstraintBlock) },
                    iterations = LottieConstants.IterateForever
                )
            }
        }
        // start and end are not keys, so new states that share the same scope and channel keep the
        // old capture.
        val constraintSetCapture = remember(scope, channel) {
            ConstraintLayoutSetCapture(scope, start, end, channel)
        }
        // SideEffect runs after the composition is applied, so the capture sees the constraints
        // set by constrainAs above.
        SideEffect(constraintSetCapture)
    }
}
