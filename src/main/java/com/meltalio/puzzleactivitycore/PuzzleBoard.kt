/*
 * The player rearranges a square grid of puzzle pieces by dragging them. Each cell records its
 * resting rectangle in a remembered map keyed by grid index, and only the dragged piece is moved,
 * by dragOffset. On release, drop finds the cell under the moved centre, swaps the two list
 * entries and recomputes every isMatched flag. The caller owns the pieces, the drag index and
 * offset, and the all-matched flag.
 */
package com.meltalio.puzzleactivitycore

import TelteRa.Puzzle
import TelteRa.PuzzlePiece
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * The question's board: the pieces in a numberRows-square grid. A piece dropped on another swaps
 * places with it; after each swap every piece is marked matched when it stands on its own
 * place, onRightMove or onWrongMove hears whether the dropped piece landed right, and
 * allCardsMatched says whether the picture is whole.
 */
@Composable
fun PuzzleBoard(
    puzzle: Puzzle,
    questionIndex: Int,
    questionCount: Int,
    numberRows: Int,
    pieces: MutableState<List<PuzzlePiece>>,
    draggedItemIndex: MutableState<Int>,
    dragOffset: MutableState<Offset>,
    allCardsMatched: MutableState<Boolean>,
    mDefaultColor: Color,
    isLargeScreen: Boolean,
    onBack: () -> Unit,
    onRightMove: () -> Unit,
    onWrongMove: () -> Unit,
    onSubmit: () -> Unit
) {
    // Maps each grid index to its rectangle in root coordinates; onGloballyPositioned fills it as
    // the cells are laid out.
    val bounds = remember { mutableStateMapOf<Int, Rect>() }

    // Each gesture handler is keyed on the pieces state too: the next question brings a new one.
    fun drop(from: Int) {
        // The drop point is the cell's resting centre plus the total drag. For example, a cell
        // spanning (100,100) to (200,200) dragged by (150,0) drops at (300,150).
        val center = bounds[from]?.center?.plus(dragOffset.value)
        // Takes the first other cell that contains the point. A drop outside every cell, or back
        // onto the piece's own cell, gives null and no swap happens.
        val to = bounds.entries.firstOrNull { it.key != from && center != null && it.value.contains(center) }?.key
        if (to != null) {
            // The swap is done on a copy, so the right-hand reads still see the old list, and
            // assigning a new list notifies the state.
            val moved = pieces.value.toMutableList()
            moved[from] = pieces.value[to]
            moved[to] = pieces.value[from]
            // Every piece's flag is recomputed from its place. A piece whose originalPosition is 3
            // and which now sits at index 3 becomes matched.
            pieces.value = moved.mapIndexed { place, piece -> piece.copy(isMatched = piece.originalPosition == place) }
            // Only the piece now at the target cell, which is the dragged one, decides between
            // onRightMove and onWrongMove.
            if (pieces.value[to].isMatched) onRightMove() else onWrongMove()
            // The flag is recomputed on each successful drop, so a later swap can turn it false
            // again.
            allCardsMatched.value = pieces.value.all { it.isMatched }
        }
        // The reset runs whether or not a swap happened, so a missed drop returns the piece to its
        // cell.
        draggedItemIndex.value = -1
        dragOffset.value = Offset.Zero
    }

    // A column of three parts: the top row, the board, and the bottom row.
    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, modifier = Modifier.clip(CircleShape).background(mDefaultColor)) {
                BackArrowIcon(isLargeScreen)()
            }
            Text(puzzle.instruction2, Modifier.padding(start = 12.dp), style = MaterialTheme.typography.h6)
        }
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Each cell's side is the smaller of the box's width and height divided by numberRows,
            // which keeps the grid square. A 360 by 500 dp box with 3 rows gives 120 dp cells.
            val cell = minOf(maxWidth, maxHeight) / numberRows
            Column {
                for (row in 0 until numberRows) Row {
                    for (column in 0 until numberRows) {
                        // The index runs row by row: row 1, column 2 of a 3-row grid is index 5.
                        val index = row * numberRows + column
                        // When the list holds fewer than numberRows squared pieces, the cells
                        // without a piece are skipped rather than failing.
                        val piece = pieces.value.getOrNull(index) ?: continue
                        val isDragging = draggedItemIndex.value == index
                        // Bounds are stored only while the piece is not being dragged, so the map
                        // keeps resting rectangles. The dragged piece is drawn at its offset and
                        // above the others.
                        Image(
                            bitmap = piece.bitmap,
                            contentDescription = "Piece ${piece.originalPosition + 1}",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .size(cell)
                                .onGloballyPositioned { if (!isDragging) bounds[index] = it.boundsInRoot() }
                                .offset { if (isDragging) IntOffset(dragOffset.value.x.roundToInt(), dragOffset.value.y.roundToInt()) else IntOffset.Zero }
                                .zIndex(if (isDragging) 1f else 0f)
                                .padding(2.dp)
                                .pointerInput(index, pieces) {
                                    // Each move consumes its change and adds to dragOffset. Drag
                                    // end runs drop, and a cancel only clears the drag state.
                                    detectDragGestures(
                                        onDragStart = { draggedItemIndex.value = index },
                                        onDragEnd = { drop(index) },
                                        onDragCancel = { draggedItemIndex.value = -1; dragOffset.value = Offset.Zero },
                                        onDrag = { change, amount -> change.consume(); dragOffset.value += amount }
                                    )
                                }
                        )
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // questionIndex starts at 0, so index 0 of 5 shows "1 of 5".
            Text("${questionIndex + 1} of $questionCount", style = MaterialTheme.typography.h6)
            Button(onClick = onSubmit, colors = ButtonDefaults.buttonColors(backgroundColor = mDefaultColor)) {
                // The label gets true only on the last question; for example, index 4 of 5
                // satisfies 4 == 5 - 1.
                PuzzleNextButtonLabel(questionIndex == questionCount - 1, isLargeScreen)
            }
        }
    }
}
