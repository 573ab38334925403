/*
 * Reacts to new undo and redo counts by closing all three tool panels and showing each of the undo
 * and redo controls only when its count is nonzero.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState

class UndoRedoVisibilityUpdater(
    private val sizeBarVisibility: MutableState<Boolean>,
    private val sizeColorVisibility: MutableState<Boolean>,
    private val colorBarVisibility: MutableState<Boolean>,
    private val undoVisibility: MutableState<Boolean>,
    private val redoVisibility: MutableState<Boolean>,
) : Function2<Int, Int, Unit> {
    override fun invoke(undoCount: Int, redoCount: Int) {
        sizeBarVisibility.value = false
        sizeColorVisibility.value = false
        colorBarVisibility.value = false
        // Any nonzero count shows the control; e.g. counts 3 and 0 show undo and hide redo.
        undoVisibility.value = (undoCount != 0)
        redoVisibility.value = (redoCount != 0)
    }
}
