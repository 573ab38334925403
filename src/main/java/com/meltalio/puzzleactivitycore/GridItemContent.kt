/*
 * Draws each puzzle piece in a lazy grid as a card that can be dragged. Each cell records its
 * layout coordinates in the shared itemCoordinates map under its index. Drag movement adds up in
 * the shared dragOffset, and only the card whose index equals draggedItemIndex is shifted by that
 * amount and drawn above the others. The start and end of a drag go to dragStartHandler and
 * dragEndHandler, which get the same shared state objects.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.PuzzlePiece

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import kotlin.math.roundToInt

/**
 * Implements the composable item-content function type, so one instance can be passed as the
 * content for every cell, and the grid calls invoke with the cell's scope and index.
 */
internal class GridItemContent(
    private val items: List<PuzzlePiece>,
    private val draggedItemIndex: MutableState<Int>,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val shuffledPieces: MutableState<List<PuzzlePiece>>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val allCardsMatched: MutableState<Boolean>,
    private val isLargeScreen: Boolean,
    private val itemCoordinates: SnapshotStateMap<Int, LayoutCoordinates?>,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val dragOffset: MutableState<Offset>
) :
    @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The index must be inside items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Reading draggedItemIndex here recomposes the cell whenever the dragged index changes.
        val isDragging = draggedItemIndex.value == index
        val modifier = androidx.compose.ui.Modifier
            .aspectRatio(1f)
            .onGloballyPositioned { coordinates -> itemCoordinates[index] = coordinates }
            .pointerInput(Unit) {
                // Each onDrag call adds its delta to dragOffset, so moves of (3,4) and then (2,-1)
                // leave (5,3). Consuming the change keeps other pointer handlers from also acting
                // on it.
                detectDragGestures(
                    onDragStart = dragStartHandler(draggedItemIndex, index, mediaPlayerDelegate, isPlayingDelegate),
                    onDragEnd = dragEndHandler(draggedItemIndex, shuffledPieces, itemCoordinates, dragOffset, allCardsMatched, soundResources, context, wrongResources),
                    onDrag = { change, dragAmount ->
                        change.consume()
                        dragOffset.value += dragAmount
                    }
                )
            }

        Card(
            modifier = modifier
                // Only the card being dragged follows the pointer
                .offset {
                    // This lambda reads dragOffset while placing the card, so the card follows the
                    // pointer without recomposing. The float offset is rounded to whole pixels, so
                    // 5.6 becomes 6.
                    if (isDragging) IntOffset(
                        dragOffset.value.x.roundToInt(),
                        dragOffset.value.y.roundToInt()
                    ) else IntOffset.Zero
                }
                .zIndex(if (isDragging) 1f else 0f)
                .padding(if (isLargeScreen) 4.dp else 2.dp),
            shape = RoundedCornerShape(4.dp)
        ) {
            // FillBounds stretches the piece bitmap to fill the padded square and ignores its own
            // aspect ratio.
            Image(
                bitmap = item.bitmap,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(if (isLargeScreen) 6.dp else 3.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
