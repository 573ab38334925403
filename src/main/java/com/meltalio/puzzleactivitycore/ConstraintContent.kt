/*
 * Lays out a play button and a centred puzzle title inside a ConstraintLayout, then captures the
 * resulting constraints after each composition. On each invocation it marks the composition source
 * as Content if it is still Unknown, resets the scope and creates two refs. A remembered
 * ConstraintSetUpdater runs as a SideEffect and shares the start and end states and the channel
 * passed in here.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isPlaying: MutableState<Boolean>,
    private val onPuzzleComplete: OnPuzzleComplete,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean,
    private val puzzle: Puzzle,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets each recomposition start with fresh refs instead of
        // adding new ones on top of the old.
        scope.reset()
        val (playButton, puzzleTitle) = scope.createRefs()
        // The keys are the state holders, not their values, so a change in the playing flag's
        // value does not rebuild the handler.
        val nextLevelOnClick = remember(isPlaying, onPuzzleComplete) {
            PuzzleCompleteClick(onPuzzleComplete, mediaPlayer, isPlaying)
        }
        IconButton(onClick = nextLevelOnClick,
            modifier = with(scope) { Modifier.constrainAs( playButton, ButtonConstraints ) }){
            // Icon size and title font size both depend on isLargeScreen: 120.dp or 60.dp here,
            // and 30.sp or 20.sp below.
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = "Play Button",
                tint = Color.White,
                modifier =  Modifier
                    .size(if(isLargeScreen)120.dp else 60.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFFA500))
            )
        }

        Box(
        modifier = with(scope) { Modifier.constrainAs( puzzleTitle, TitleConstraints ) },
        contentAlignment = Alignment.Center
        ) { Text(
            text = puzzle.title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = if(isLargeScreen)30.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        ) }
        // Start and end are captured only when the updater is first created, so new state objects
        // passed later are ignored unless scope or channel also changes.
        val updater = remember(scope, channel) {
            ConstraintSetUpdater(scope, start, end, channel)
        }
        // SideEffect runs after the composition is applied, so the updater reads the container
        // once this pass's constraints are recorded.
        SideEffect(updater)
    }
}
