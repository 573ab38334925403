/*
 * Lays out one option of a ConstraintLayout: a sized, clipped button with a remembered click
 * action and, while currentLottieIndexState holds 0, a looping Lottie animation from the second
 * composition. Each pass marks contentTracker, resets the scope, then creates two refs, so refs
 * and constraints are rebuilt from a cleared scope. A remembered ConstraintSetUpdate runs as a
 * SideEffect after the pass commits, so it sees the constraints this pass built.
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
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

internal class ConstraintContentOne(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (String, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentLottieIndexState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        val contentTracker = contentTracker
        contentTracker.value = Unit
        // Only a pass that finds the source Unknown sets Content; a value already set is left
        // alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        // First ref places the button, second the animation.
        val (smartCoinsRef, lottieRef) = scope.createRefs()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val smartCoinsAction = remember(onUserSelect, smartCoins) { SmartCoinsAction(onUserSelect,smartCoins) }

        // Remembered with no keys, so every pass hands the same constraint object to constrainAs.
        val clipConstraint = remember { ConstrainNone }
        // Large screens get a 180 by 90 dp button with 8 dp side padding, others 125 by 50 dp with
        // 4 dp; corners clip at 8 dp.
        Button(
            onClick = smartCoinsAction,
            modifier = with(scope) { Modifier.constrainAs(smartCoinsRef, clipConstraint) }
                .height(if (isLargeScreen) 90.dp else 50.dp)
                .width(if (isLargeScreen) 180.dp else 125.dp)
                .padding(horizontal = if (isLargeScreen) 8.dp else 4.dp, vertical = 0.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.TriviaFun_button_color)),
            content = {
                ButtonContent(
                    isLargeScreen = isLargeScreen
                )
            }
        )

        // Reading this state during composition makes a change of index recompose this content.
        var currentIndex = currentLottieIndexState.value

        // The animation for this button plays while the other option is the current one
        if (currentIndex == 0) {
            // The list needs at least two entries or this lookup throws.
            val composition = lottieCompositions[1]
            LottieAnimation(
                composition = composition.value,
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 150.dp else 100.dp)
                        .constrainAs(lottieRef, remember (isLargeScreen) { LottieConstraint(isLargeScreen) })
                },
                iterations = LottieConstants.IterateForever
            )
        }

        // Keyed on scope and channel only, so new start or end states with the same scope and
        // channel keep the older instance.
        val constraintSetUpdate = remember(scope, channel) {
            ConstraintSetUpdate(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        }
        // Runs after composition commits, so the snapshot reflects this pass.
        SideEffect(constraintSetUpdate)
    }
}
