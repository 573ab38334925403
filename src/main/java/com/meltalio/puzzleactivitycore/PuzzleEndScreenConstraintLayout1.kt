/*
 * Composes the end-screen content inside a ConstraintLayout scope: a sized, rounded button and,
 * when the play position matches the visible index, a Lottie animation that loops forever. Each
 * pass touches the content tracker, sets the composition source if it is still unknown, resets the
 * scope and creates fresh references before placing children. After composition, a remembered side
 * effect snapshots the scope's constraints. The first snapshot seeds both the start and end
 * states, and every later one is sent to the channel. The caller owns the scope, the states and
 * the channel, and shares them with whatever reads them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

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
import androidx.constraintlayout.compose.RawConstraintSet

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants

import kotlinx.coroutines.channels.Channel

@Composable
internal fun PuzzleEndScreenConstraintLayout(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onUserSelect: (PuzzleAction, Map<out Any, Any?>?) -> Unit,
    isLargeScreen: Boolean,
    playPos: Int?,
    lottieCompositions: List<LottieCompositionResult>,
    smartCoins: Int,
    currentVisibleLottieIndexDelegate: MutableState<Int>,
) {
    // Assigned at the start of every composition of this content.
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content, so any source set earlier is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears the previous pass's references and constraints so createRefs and constrainAs start
    // from an empty scope.
    scope.reset()
    with(scope) {
        val (buttonmain, walkar) = createRefs()
        // Rebuilt when onUserSelect or smartCoins changes.
        val onUserSelect = remember(onUserSelect, smartCoins) {
            PuzzleEndScreenButtonClick(onUserSelect, smartCoins)
        }
        // The size follows isLargeScreen: 160 by 70 dp on large screens and 125 by 48 dp
        // otherwise, with 8 dp rounded corners.
        Button(
            onUserSelect,
            Modifier.constrainAs(buttonmain, ButtonConstrainBlock)
                .height(if (isLargeScreen) 70.dp else 48.dp)
                .width(if (isLargeScreen) 160.dp else 125.dp)
                .clip(RoundedCornerShape(8.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(com.meltalio.puzzlescore.R.color.Puzzle_button_color)
            ),
            content = PuzzleEndScreenButtonContent(isLargeScreen)
        )
        // The animation is composed only when playPos is non-null and equals the visible index.
        // For example, playPos 2 with visible index 2 shows composition 2, but visible index 1
        // shows nothing.
        playPos?.let {
            if (currentVisibleLottieIndexDelegate.value == it) {
                // playPos must be a valid index into lottieCompositions. The result's value may be
                // null while it is still loading, and it is passed on unchanged.
                val raw = lottieCompositions[playPos].value
                LottieAnimation(
                    composition = raw,
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) {
                                200.dp
                            } else {
                                100.dp
                            }
                        )
                        .constrainAs(
                            walkar,
                            remember(isLargeScreen) { PuzzleEndScreenLottieConstrain(isLargeScreen) }
                        ),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
    // Stores the first constraint set, later ones are sent to the animation channel
    val onConstraintSetChanged = remember(scope, channel) {
        PuzzleEndScreenConstraintSetSideEffect(scope, start, end, channel)
    }
    // SideEffect runs the snapshot after each committed composition, so it sees the constraints
    // set in this pass.
    SideEffect(onConstraintSetChanged)
}
