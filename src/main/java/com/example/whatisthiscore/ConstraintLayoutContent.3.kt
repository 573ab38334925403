/*
 * Builds the composable content for a constraint layout. It marks the content as changed, then
 * declares a sized quiz button. When the quiz position matches the visible index, it also declares
 * a looping Lottie animation. After composition it snapshots the scope's constraints. The first
 * snapshot fills the start and end states directly, and later ones go through the channel instead.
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
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

/**
 * Returns the lambda without running it. Each run writes contentTracker, which invalidates readers
 * such as the measure policies, so they remeasure after the content changes.
 */
internal fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    quizPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int> // Pass the delegate property
): @Composable () -> Unit =
    {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            // Reset scope before usage
            reset()

            // Create references for the composables we'll use
            val (buttonARef, buttonBRef) = createRefs()

            // Click handler, recreated only when the selection callback or coin count changes
            val handler = remember(onUserSelect, smartCoins) { UserSelectHandler(onUserSelect, smartCoins) }

            // The size depends only on isLargeScreen: 160 by 70 dp on large screens, otherwise 125
            // by 48 dp. The empty constrainAs block gives the button a reference but adds no
            // constraint.
            Button(
                handler,
                modifier = Modifier
                    .constrainAs(buttonARef) {}
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),

                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.WhatIsThis_button_color)
                ),
                content = ButtonLabel(isLargeScreen),
            )

            // For example, with quizPos 2 the animation shows only while the visible index is 2.
            // With quizPos null nothing is drawn and the list is never read.
            if (quizPos != null && currentVisibleLottieIndexDelegate.value == quizPos) {
                // quizPos must be a valid index into lottieCompositions. The value may still be
                // null while the composition loads.
                val lottieComposition = lottieCompositions[quizPos].value
                val lottieConstrainBlock = remember(isLargeScreen) { LottieConstrainBlock(isLargeScreen) }
                LottieAnimation(
                    composition = lottieComposition,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(buttonBRef, lottieConstrainBlock),
                    iterations = Int.MAX_VALUE
                )
            }

            val lambda = remember(scope, channel) {
                {
                    // Cloning captures the constraints declared in this pass, so a later reset of
                    // the scope does not change what was sent or stored.
                    val raw = RawConstraintSet(containerObject.clone())
                    val hasBaseline = start.value != null && end.value != null
                    if (hasBaseline) {         // Instead of touching either State afterwards (which will cause us to
                        // recompose just now), we send the constraint set object to our Channel
                        channel.trySend(raw)
                    } else { // We always compose the first ConstraintSet immediately
                        // Both states then hold the same snapshot until a later one arrives
                        // through the channel.
                        start.value = raw
                        end.value = start.value
                    }
                }
            }
            // SideEffect runs after each successful composition, so the snapshot includes the
            // references declared above.
            SideEffect(lambda)
        }
    }
