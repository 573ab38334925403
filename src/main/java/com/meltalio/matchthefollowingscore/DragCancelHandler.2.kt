package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class DragCancelHandler(
    val isLeftColumn: Boolean,
    val draggedLeftIndex: MutableState<Int>,
    val draggedRightIndex: MutableState<Int>,
    val dragOffset: MutableState<Offset>
) : Function0<Unit> {
    /**
     * A cancelled drag clears the same state as a drop, but never asks the view model about a
     * match.
     */
    override fun invoke() {
        dragOffset.value = Offset.Zero
        if (isLeftColumn) {
            draggedLeftIndex.value = -1
        } else {
            draggedRightIndex.value = -1
        }
    }
}
