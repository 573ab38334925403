/*
 * Places a back icon button and the puzzle title inside a ConstraintLayout scope. Each pass
 * assigns Unit to contentTracker, records helpersHashCode, resets the scope, creates two refs and
 * constrains both children. The back click is a PuzzleCompleteAction holding onPuzzleComplete and
 * the audio states, kept across recompositions by remember.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

@Composable
fun PuzzleTitleConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    isPlayingDelegate: MutableState<Boolean>,
    onPuzzleComplete: OnPuzzleComplete,
    mediaPlayerDelegate: MutableState<MediaPlayer?>,
    isLargeScreen: Boolean,
    puzzle: Puzzle
) {
    contentTracker.value = Unit
    // Taken before reset, then compared after both children are constrained; a difference
    // schedules onHelpersChanged once composition commits.
    val layoutId = scope.helpersHashCode
    scope.reset()
    val (iconRef, titleRef) = scope.createRefs()

    // Only isPlayingDelegate and onPuzzleComplete are keys, so a new mediaPlayerDelegate state
    // object alone keeps the earlier handler.
    val onClickBack = remember(
        isPlayingDelegate,
        onPuzzleComplete
    ) {
        PuzzleCompleteAction(
            onPuzzleComplete = onPuzzleComplete,
            mediaPlayerDelegate = mediaPlayerDelegate,
            isPlayingAudio = isPlayingDelegate
        )
    }

    IconButton(
        modifier = with(scope) {
            Modifier
                .constrainAs(
                    iconRef,
                    ConstrainIconBlock
                )
        },
        onClick = onClickBack,
        content = IconContent(isLargeScreen)
    )

    // The title is centered in the bounds that ConstrainTitleBlock gives titleRef, at 30.sp on
    // large screens and 20.sp otherwise.
    Box(
        modifier = with(scope) {
            Modifier.constrainAs(
                titleRef,
                ConstrainTitleBlock
            )
        },
        contentAlignment = Alignment.Center,
        content = {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = puzzle.title,
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    )

    // Notify the layout when the helpers changed during this pass
    if (scope.helpersHashCode != layoutId) SideEffect(onHelpersChanged)
}
