/*
 * Emits one grid item per shuffled puzzle piece into a lazy grid and forwards the shared drag,
 * audio, coordinate and match states to PuzzleGridItemContent. Each item gets the list state and
 * its own index, not the piece itself. Any item can therefore read or update any piece, its drag
 * offset or its playback through those shared states. Changing allCardsMatched or replacing the
 * piece list recomposes the whole grid.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

// Grid items are only emitted while the puzzle is still unsolved.
fun LazyGridScope.PuzzleGridContent(
    allCardsMatched: MutableState<Boolean>,
    shuffledPieces: MutableState<List<PuzzlePiece>>,
    draggedItemIndex: MutableState<Int>,
    isPlayingState: MutableState<Boolean>,
    soundResources: List<Int>,
    context: Context,
    wrongResources: List<Int>,
    isLargeScreen: Boolean,
    itemCoordinates: SnapshotStateMap<Int, LayoutCoordinates>,
    mediaPlayerState: MutableState<MediaPlayer?>,
    dragOffset: MutableState<Offset>
) {
    if (!allCardsMatched.value) {
        // No key is given, so items are identified by position. The piece argument is ignored
        // because PuzzleGridItemContent looks the piece up through the index.
        itemsIndexed(shuffledPieces.value) { index, _ ->
            PuzzleGridItemContent(
                index = index,
                shuffledPieces = shuffledPieces,
                draggedItemIndex = draggedItemIndex,
                isPlayingState = isPlayingState,
                soundResources = soundResources,
                context = context,
                wrongSoundResources = wrongResources,
                allCardsMatched = allCardsMatched,
                isLargeScreen = isLargeScreen,
                itemCoordinates = itemCoordinates,
                mediaPlayerState = mediaPlayerState,
                dragOffset = dragOffset
            )
        }
    }
}
