/*
 * Adds each drag delta to the shared offset that CardDropHandler reads, and consumes the change so
 * other pointer handlers see it as handled.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class DragUpdateHandler(val dragOffset: MutableState<Offset>) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset
    ) {
        dragOffset.value += dragAmount
        change.consume()
    }
}
