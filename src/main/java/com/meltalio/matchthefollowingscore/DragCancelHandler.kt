/*
 * Cancels a drag by zeroing the accumulated drag offset and setting the dragged index of the
 * card's own column back to -1, leaving the other column's index untouched.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class DragCancelHandler(
    private val isLeftColumn: Boolean,
    private val draggedLeftIndex: MutableState<Int>,
    private val draggedRightIndex: MutableState<Int>,
    private val dragOffset: MutableState<Offset>
) : () -> Unit {

    override fun invoke() {
        dragOffset.value = Offset.Zero
        if (isLeftColumn) draggedLeftIndex.value = -1 else draggedRightIndex.value = -1
    }
}
