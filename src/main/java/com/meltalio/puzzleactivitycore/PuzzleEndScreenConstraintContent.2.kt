/*
 * Builds the end-screen content inside a constraint layout scope: a button with shared constraints
 * and, when the given read position matches the currently visible index, a looping Lottie
 * animation. Each composition first writes the content tracker so that the measure side
 * re-measures. It then resets the scope and recreates its references so that the constraints are
 * declared afresh. After a successful composition, a side effect clones the scope's constraints
 * into the start and end states or sends them to the channel. Sizes switch between large-screen
 * and normal values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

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
import com.meltalio.puzzlescore.R
import kotlinx.coroutines.channels.Channel

/**
 * The measure side also reads the tracker and the scope. Because currentVisibleLottieIndexDelegate
 * is read during composition, a change to it recomposes this content and can show or hide the
 * animation.
 */
internal class PuzzleEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (PuzzleEndScreenButtonSection, Int) -> Unit,
    private val isLargeScreen: Boolean,
    private val readPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker is a state change, so a measure pass that read it last time is
        // invalidated and runs again with the new content.
        contentTracker.value = Unit
        // Switches the source to content only while it is still unknown; a value set elsewhere is
        // left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs stops references and constraints from earlier
        // compositions from piling up, and the refs are handed out again in the same order.
        scope.reset()
        with(scope) {
            val (refretry1, reflottie) = createRefs()
            // Rebuilt only when the callback or the coin count changes, so the button keeps the
            // same click handler across other recompositions.
            val onClick = remember(onUserSelect, smartCoins) {
                PuzzleEndScreenSelect(onUserSelect, smartCoins)
            }
            val buttonConstrain = remember { PuzzleEndScreenButtonConstrain }
            // Large screens get a 160 by 70 dp button and others get 125 by 48 dp, clipped to 8 dp
            // rounded corners.
            Button(
                onClick = onClick,
                Modifier
                    .constrainAs(refretry1, buttonConstrain)
                    .height(height = if (isLargeScreen) 70.dp else 48.dp)
                    .width(width = if (isLargeScreen) 160.dp else 125.dp)
                    .clip(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.Puzzle_button_color),
                ),
                content = { PuzzleEndScreenButtonLabel(isLargeScreen = isLargeScreen) }
            )
            if (readPos != null) {
                val index = currentVisibleLottieIndexDelegate.value
                // The animation appears only while the visible index equals readPos: with readPos
                // 2, index 2 shows composition 2 and index 1 shows nothing. readPos must be a
                // valid index into lottieCompositions.
                if (index == readPos) {
                    // The composition may still be null while it loads; it is passed on as is.
                    val composition = lottieCompositions[readPos].value
                    val lottieModifier = Modifier.size(size = if (isLargeScreen) 200.dp else 100.dp)
                    // Keyed on isLargeScreen, so the constraint is rebuilt when the 200 or 100 dp
                    // sizing changes.
                    val lottieConstrain = remember(isLargeScreen) {
                        PuzzleEndScreenLottieConstrain(isLargeScreen)
                    }
                    LottieAnimation(
                        composition,
                        modifier = lottieModifier.constrainAs(reflottie, lottieConstrain),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }
        }
        // Snapshot the constraints after every composition of the content
        val sideEffect = remember(scope, channel) {
            // Remembered on scope and channel only, so the same updater runs after every
            // successful composition.
            PuzzleEndScreenRawSetUpdate(scope, start, end, channel)
        }
        SideEffect(sideEffect)
    }
}
