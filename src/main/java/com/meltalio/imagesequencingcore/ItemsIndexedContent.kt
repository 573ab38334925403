/*
 * Draws one cell of a lazy grid as an option card that can be dragged until it is matched. invoke
 * reads the Option at the given index. Unmatched cards get a drag detector. Drag start records
 * this index in draggedItemIndex, each drag step adds to the shared dragOffset, and drag end goes
 * to DropDraggedCard with the grid state, sounds and context. Every cell shares draggedItemIndex
 * and dragOffset, so only the cell whose index matches draggedItemIndex is moved by the offset and
 * drawn on top.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Option

import Util.ImageSequencingChoiceCard

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex

import kotlin.math.roundToInt

class ItemsIndexedContent(
    private val items: List<Any?>,
    private val draggedItemIndex: MutableState<Int>,
    private val calculatedItemHeight: Dp,
    private val shuffledChoices: MutableState<List<Option>>,
    private val spaceCount: Int,
    private val soundResources: List<Int>,
    private val context: Context,
    private val wrongResources: List<Int>,
    private val dragOffset: MutableState<Offset>,
    private val allCardsMatched: MutableState<Boolean>,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val defaultColor: Color
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // Throws ClassCastException if the entry at this index is not an Option.
        val option = items[index] as Option
        // Reading draggedItemIndex during composition makes this cell recompose whenever another
        // card starts or stops being dragged.
        val isDragging = draggedItemIndex.value == index

        val sizeModifier = Modifier.size(calculatedItemHeight)
        // A matched card gets a plain Modifier, so it takes no drag input.
        val dragModifier = if (!option.isMatched) {
            // Keyed on Unit, so the detector is not restarted on recomposition and keeps the
            // lambdas it captured when it first started.
            Modifier.pointerInput(Unit) {

                detectDragGestures(

                    onDragStart = SetDraggedIndexOnPress(draggedItemIndex, index),
                    onDragEnd = DropDraggedCard(
                        draggedItemIndex,
                        shuffledChoices,
                        dragOffset,
                        spaceCount,
                        this,
                        calculatedItemHeight.value,
                        allCardsMatched,
                        mediaPlayerDelegate,
                        soundResources,
                        context,
                        wrongResources,
                    ),
                    onDrag = { change, dragAmount ->
                        // Only move the card while a valid item is being dragged
                        val currentDraggedIndex = draggedItemIndex.value
                        if (currentDraggedIndex >= 0 && currentDraggedIndex < shuffledChoices.value.size) {
                            // Consuming the change stops parent gesture handlers, such as the
                            // grid's scrolling, from also acting on this drag.
                            change.consume()
                            // Deltas add up from the drag start, for example (10, 5) then (3, -2)
                            // give an offset of (13, 3).
                            dragOffset.value += dragAmount
                        }
                    }

                )
            }
        } else {
            Modifier
        }

        val cardModifier = sizeModifier.then(dragModifier)

        // The zIndex of 1 draws the dragged card above its neighbours so it is not hidden while it
        // passes over them.
        Box(
            modifier = cardModifier
                .offset {
                    // The offset is read in the placement lambda, so drag updates move the card
                    // without recomposing it, and cards that are not dragged stay in place.
                    if (isDragging) {
                        IntOffset(
                            dragOffset.value.x.roundToInt(), dragOffset.value.y.roundToInt()
                        )
                    } else IntOffset.Zero
                }
                .zIndex(if (isDragging) 1f else 0f),
            contentAlignment = Alignment.Center
        ) {
            // Color and index are passed by position, after the named arguments.
            ImageSequencingChoiceCard(
                option = option,
                cardHeight = calculatedItemHeight,
                defaultColor,
                index
            )
        }
    }
}
