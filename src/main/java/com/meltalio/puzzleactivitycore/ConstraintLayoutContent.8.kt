/*
 * Composes the puzzle inside a constraint layout scope. Each pass writes contentTracker so that
 * any measurement reading it is invalidated, and resets the scope. When every piece is matched it
 * shows the finished image in a card and plays the completion audio once. It then always lays out
 * the draggable piece grid. Finally it registers a SideEffect that hands the constraints built in
 * this pass to CaptureConstraintSet, which either fills start and end or feeds the channel.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Main content of the composable
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val shuffledPieces: MutableState<List<PuzzlePiece>>,
    private val isLargeScreen: Boolean,
    private val completePlayedAudio: MutableState<Boolean>,
    private val audioCompletePuzzle: String,
    private val isPlaying: MutableState<Boolean>,
    private val numberRows: Int,
    private val allCardsMatched: MutableState<Boolean>,
    private val draggedItemIndex: MutableState<Int?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val imageBitmap: Bitmap,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val itemCoordinates: SnapshotStateMap<Int, LayoutCoordinates>,
    private val dragOffset: MutableState<Offset>
) {

    @Composable
    operator fun invoke() {
        // Writing this state on every composition invalidates readers such as
        // InlineMeasurePolicy's measure, which reads it, so changed content is measured again.
        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass built in the scope, so the children below declare their
        // constraints afresh.
        scope.reset()

        // An empty piece list also counts as fully matched, since all returns true when there are
        // no elements.
        if (shuffledPieces.value.all { it.isMatched }) {
            Card(
                modifier = Modifier.fillMaxSize(),
                shape = if (isLargeScreen) RoundedCornerShape(4.dp) else RoundedCornerShape(2.dp),
                elevation = 2.dp,
                content = {
                    PuzzleImageContent(
                        imageBitmap = imageBitmap
                    )
                }
            )

            // Play the completion audio only once
            if (!completePlayedAudio.value) {
                // Keyed on a constant, the effect starts once while this branch stays composed.
                // The finally block sets completePlayedAudio and clears isPlaying even when
                // playback throws, so later compositions skip this block.
                LaunchedEffect(true) {
                    try {
                        playAudioAndAwait(
                            audioName = audioCompletePuzzle,
                            mediaPlayer = mediaPlayer
                        )
                    } catch (e: Exception) {
                        Log.e("PlaySoundLocale", "Error playing sound", e)
                    } finally {
                        completePlayedAudio.value = true
                        isPlaying.value = false
                    }
                }
            }
        }

        // numberRows sets the column count: with numberRows = 3, nine pieces fill three columns
        // and three rows.
        val cells = GridCells.Fixed(numberRows)
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize(),
            columns = cells,
            content = remember(
                allCardsMatched,
                shuffledPieces,
                draggedItemIndex,
                isPlaying,
                soundResources,
                context,
                wrongResources,
                isLargeScreen
            ) {
                // The keys are the state holders, not their current values, so the content lambda
                // is rebuilt only when a holder is swapped; itemCoordinates, mediaPlayer and
                // dragOffset are not keys.
                DragGridContent(
                    allCardsMatched = allCardsMatched,
                    shuffledPieces = shuffledPieces,
                    draggedItemIndex = draggedItemIndex,
                    isPlaying = isPlaying,
                    soundResources = soundResources,
                    context = context,
                    wrongResources = wrongResources,
                    isLargeScreen = isLargeScreen,
                    itemCoordinates = itemCoordinates,
                    mediaPlayer = mediaPlayer,
                    dragOffset = dragOffset
                )
            }
        )

        val setConstraints = remember(scope, channel) {
            CaptureConstraintSet(scope, start, end, channel)
        }
        // SideEffect runs after every successful composition, once the children have declared
        // their constraints, so the captured set reflects this pass.
        SideEffect(setConstraints)
    }

}
