/*
 * Composes the end screen's play button and, when playPos equals the currently visible index, a
 * looping Lottie animation, both placed through constraint references rebuilt on every run. Each
 * run writes contentTracker and, only on the first run that finds the source unknown, marks the
 * content as the composition source. After each applied composition, a remembered
 * ConstraintSetSender snapshots the scope's constraints. It either seeds start and end or sends
 * the set through channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.SideEffect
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
import com.meltalio.puzzlescore.R

import kotlinx.coroutines.channels.Channel

@Composable
fun PuzzleEndScreenConstraintContent(
    contentTracker: MutableState<Unit>, // recomposition tracker for content
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect: (Int, Int) -> Unit,
    isLargeScreen: Boolean,
    playPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndex: MutableState<Int>,
) {
    contentTracker.value = Unit
    // Mark the content as the composition source unless it was already set.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Reset before createRefs so the constraints built below start from an empty scope on every
    // recomposition.
    scope.reset()

    // Both refs are created every run, but playLottieRef is only constrained when the animation is
    // shown.
    val (playButton, playLottieRef) = scope.createRefs()

    // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
    val onClick = remember(onUserSelect, smartCoins) {
        PlayButtonClickAction(
            onUserSelect,
            smartCoins
        )
    }

    Button(onClick = onClick,
        modifier = with(scope) {
            // Size is applied after constrainAs, then the 8 dp rounded clip; a large screen gives
            // 160 by 70 dp, otherwise 125 by 48 dp.
            Modifier
                .constrainAs(
                    playButton,
                ) {
                    PlayButtonConstraintBlock()
                }
                .width(width = if (isLargeScreen) 160.dp else 125.dp)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .clip(RoundedCornerShape(8.dp))
        },
        colors = ButtonDefaults.buttonColors(colorResource(id = R.color.Puzzle_button_color))
    ) {
        PlayButtonLabel(isLargeScreen)
    }
    // With playPos null nothing is drawn; otherwise it indexes lottieCompositions, so it must be a
    // valid index into that list.
    playPos?.let {
        if (currentVisibleLottieIndex.value == playPos) {
            // value stays null until the composition loads, and LottieAnimation accepts a null
            // composition.
            val lottieComposition =
                lottieCompositions[playPos].value
            // Int.MAX_VALUE iterations keeps it looping while shown; 200 dp on large screens, 100
            // dp otherwise.
            LottieAnimation(
                composition = lottieComposition, // LottieComposition
                modifier = with(scope) {
                    Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(playLottieRef) {
                            PlayLottieConstraintBlock(isLargeScreen)
                        }
                },
                iterations = Int.MAX_VALUE,
            )
        }
    }

    // Publish the resulting constraint set once the composition has been applied.
    val onContentChanged = remember(scope, channel) {
        // Keyed only on scope and channel, so the start and end captured here stay in use even if
        // other state objects are passed later.
        ConstraintSetSender(scope, start, end, channel)
    }
    // SideEffect runs after every successful recomposition, so the snapshot reflects the
    // constraints just built.
    SideEffect(onContentChanged)
}
