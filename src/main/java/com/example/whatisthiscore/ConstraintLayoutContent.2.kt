/*
 * Builds the children of an inline ConstraintLayout: a button that runs a user-select action and,
 * when the read position matches the visible index, a looping Lottie animation. Both are placed
 * through the shared scope's refs. Each pass first writes the tracker and settles the composition
 * source, then resets the scope before creating refs. After each successful composition, a side
 * effect snapshots the scope's constraints into the start/end states or the channel.
 */
package com.example.whatisthiscore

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
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Content lambda for the ConstraintLayout: resets the scope, sets up references/constraints for
 * the user-select button and the currently visible [LottieAnimation], and installs the
 * [ConstraintSetSnapshot] side effect that captures the constraint sets.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: Function2<*, *, Unit>,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>,
) {

    @Composable
    operator fun invoke() {
        // Writing the tracker every time content runs lets the measure policy, which reads the
        // same state, measure again after recomposition.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting clears refs and constraints from the previous pass so createRefs returns a
        // fresh pair; without it old constraints would stay in the scope.
        scope.reset()
        // Two refs are destructured, one for each child constrained below.
        val (quoteButton, lottieRef) = scope.createRefs()

        // UserSelect button.
        Button(
            onClick = remember(onUserSelect, smartCoins) { UserSelectAction(onUserSelect, smartCoins) },
            modifier = with(scope) {
                // The constraint block is remembered with no keys, so the same instance is passed
                // on every recomposition.
                Modifier
                    .constrainAs(quoteButton, remember { ButtonClickNoop })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(shape = RoundedCornerShape(8.dp))
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.WhatIsThis_button_color)
            )
        ) {
            UserSelectButtonContent(isLargeScreen)
        }

        // A null readPos composes no animation; otherwise readPos indexes lottieCompositions and
        // must be within its range.
        if (readPos != null) {
            // Only a matching index draws; for example, readPos 2 with visible index 1 shows
            // nothing.
            if (currentVisibleLottieIndexDelegate.value == readPos) {
                LottieAnimation(
                    lottieCompositions[readPos].value,
                    modifier = with(scope) {
                        // Size is 200dp on large screens and 100dp otherwise, and the constraint
                        // block is remembered again whenever isLargeScreen changes.
                        Modifier
                            .size(if (isLargeScreen) 200.dp else 100.dp)
                            .constrainAs(lottieRef, remember(isLargeScreen) { LottieSizeChange(isLargeScreen) })
                    },
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        // Capture the current constraints as the start/end pair or send them through the channel.
        SideEffect(
            remember(scope, channel) { ConstraintSetSnapshot(scope, start, end, channel) }
        )

    }
}
