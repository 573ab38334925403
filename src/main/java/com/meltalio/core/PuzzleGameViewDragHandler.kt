/*
 * Runs the drag gesture for one puzzle tile. While the finger moves, the tile's on-screen position
 * is tracked in shared state. On release, the tile snaps to the nearest grid slot and swaps places
 * with the tile there, unless that tile is fixed, and then the puzzle is checked for completion.
 * draggedTile and dragOffset hold only the current drag and are cleared when it ends. The tiles
 * list is replaced with new lists rather than changed in place. State is passed to onStateChanged
 * only while solvedImage holds a bitmap.
 */
package com.meltalio.core

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * dragOffset holds an absolute position: it starts at the tile's base (startX, startY), converted
 * to pixels, plus pos. onDragEnd subtracts that same base again, so findNearestPosition receives a
 * position relative to the grid's origin.
 */
suspend fun PointerInputScope.puzzleGameViewDragHandler(
    tile: PuzzleTile,
    startX: Dp,
    pos: Offset,
    startY: Dp,
    draggedTile: MutableState<PuzzleTile?>,
    dragOffset: MutableState<Offset>,
    tileSize: Dp,
    spacing: Dp,
    density: Density,
    onSolved: (Bitmap) -> Unit,
    tiles: MutableState<List<PuzzleTile>>,
    solvedImage: MutableState<Bitmap?>,
    onStateChanged: (PuzzleState) -> Unit,
    selectedImageName: MutableState<String>
) {
    // Drag gesture
    detectDragGestures(
        onDragStart = {
            draggedTile.value = tile
            dragOffset.value = Offset(
                startX.toPx() + pos.x,
                startY.toPx() + pos.y
            )
        },
        onDragEnd = {
            val finalPos = findNearestPosition(
                dragOffset.value - Offset(
                    startX.toPx(),
                    startY.toPx()
                ),
                tileSize,
                spacing,
                density
            )

            val tileAtPos = tiles.value.firstOrNull {
                // Tiles are matched by currentPosition. If no tile occupies finalPos, or that tile
                // is fixed, no swap happens, but the drag state is still reset and the solve check
                // still runs.
                it.currentPosition == finalPos
            }

            if (tileAtPos != null && !tileAtPos.isFixed) {
                // Rebuilds the list and exchanges the two positions by id. Dropping a tile back on
                // its own slot matches the dragged tile itself, so both branches leave its
                // position unchanged.
                tiles.value = tiles.value.map {
                    when (it.id) {
                        tile.id -> it.copy(currentPosition = finalPos)
                        // Uses tile.currentPosition as captured when this handler was set up, not
                        // as read from the current tiles list.
                        tileAtPos.id -> it.copy(currentPosition = tile.currentPosition)
                        else -> it
                    }
                }
                // Save state after tile swap for persistence
                solvedImage.value?.let { currentImg ->
                    onStateChanged(
                        PuzzleState(
                            tiles = tiles.value,
                            solvedImage = currentImg,
                            selectedImageName = selectedImageName.value
                        )
                    )
                }
            }

            draggedTile.value = null
            dragOffset.value = Offset.Zero
            tiles.value = checkIfSolved(tiles.value, onSolved, solvedImage.value)
            // Save state after drag operation for persistence
            solvedImage.value?.let { currentImg ->
                onStateChanged(
                    PuzzleState(
                        tiles = tiles.value,
                        solvedImage = currentImg,
                        selectedImageName = selectedImageName.value
                    )
                )
            }
        },
        onDrag = { _, dragAmount ->
            dragOffset.value += dragAmount
        }
    )
}
