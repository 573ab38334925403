/*
 * Ends a drag in the card grid by turning the drag offset into a target index. The move is
 * accepted only when that index is the dragged card's originalPosition: it then calls safeSwap and
 * plays a move sound. Otherwise the order stays and an error sound plays. Every card's isMatched
 * flag is then recomputed, and the list and allCardsMatched are written back. On every path
 * draggedItemIndex returns to -1 and dragOffset to zero.
 */
package com.meltalio.imagesequencingcore

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import ValteTra.Option
import kotlin.math.roundToInt

class DropDraggedCard(
    private val draggedItemIndex: MutableState<Int>,
    private val shuffledChoices: MutableState<List<Option>>,
    private val dragOffset: MutableState<Offset>,
    private val spaceCount: Int,
    private val pointerInputScope: PointerInputScope,
    private val calculatedItemHeight: Float,
    private val allCardsMatched: MutableState<Boolean>,
    private val mediaPlayer: MutableState<MediaPlayer?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>
) :
    () -> Unit {
    override fun invoke() {
        val draggedIndex = draggedItemIndex.value
        if (draggedIndex >= 0 && draggedIndex < shuffledChoices.value.size) {
            val itemWidth = spaceCount // theoretically, the number of columns to move
            // Converts the cell height from dp to pixels with the pointer scope's density, to
            // match the pixel drag offset.
            val itemHeight = with(pointerInputScope) {
                calculatedItemHeight.dp.toPx()
            } // height of the grid cell

            // Rounded vertical cells moved, times spaceCount, plus rounded horizontal cells,
            // clamped into the list. E.g. spaceCount 3, height 100px, card 1 dragged (x 210, y
            // 95): 1 + 1×3 + 2 = 6.
            val rawDropIndex =
                (draggedIndex + (dragOffset.value.y / itemHeight).roundToInt() * itemWidth +
                        (dragOffset.value.x / itemHeight).roundToInt())
                    .coerceIn(0, shuffledChoices.value.lastIndex)

            // Dropping on the card's own cell only clears the drag state, with no sound and no
            // list change.
            if (rawDropIndex == draggedIndex) {
                draggedItemIndex.value = -1
                dragOffset.value = Offset.Zero
                return
            }

            // A new list is built so that assigning it to shuffledChoices.value below replaces the
            // state's value.
            val updatedList = shuffledChoices.value.toMutableList()
            val draggedOption = updatedList[draggedIndex]

            if (draggedOption.originalPosition == rawDropIndex) {
                safeSwap(updatedList, draggedIndex, rawDropIndex)

                updatedList[rawDropIndex].isMatched = true
                stopAudio(mediaPlayer)
                playMoveSound(soundResources, context)
            } else {
                // 🔁 Don't swap and keep item in original position
                stopAudio(mediaPlayer)
                playErrorSound(wrongResources, context)
            }

            // Update matched status
            updatedList.forEachIndexed { index, option ->
                option.isMatched = index == option.originalPosition
            }

            shuffledChoices.value = updatedList
            // True only when every card sits at its originalPosition; an empty list also yields
            // true.
            allCardsMatched.value = updatedList.withIndex().all { it.index == it.value.originalPosition }

            draggedItemIndex.value = -1
            dragOffset.value = Offset.Zero
        } else {
            draggedItemIndex.value = -1
            dragOffset.value = Offset.Zero
        }
    }
}
