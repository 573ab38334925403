/*
 * Press callback that marks this card, by its fixed index, as the one being dragged; the press
 * position is ignored.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class SetDraggedIndexOnPress(
    private val draggedItemIndex: MutableState<Int>,
    private val index: Int
) :
    (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        draggedItemIndex.value = index
    }
}
