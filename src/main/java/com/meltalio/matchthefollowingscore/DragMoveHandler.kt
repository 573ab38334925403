/*
 * Adds each pointer movement delta to the shared drag offset, so it holds the total travel since
 * it was last zeroed, then consumes the change.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

private class DragMoveHandler(
    private val dragOffset: MutableState<Offset>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        dragOffset.value = dragOffset.value + dragAmount
        change.consume()
    }
}
