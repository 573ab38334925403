/*
 * Copies a layout's measured size, in pixels, into the two MutableState holders. Composables that
 * read those states then recompose whenever the size changes.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class LayoutSizeListener(
    private val layoutWidth: MutableState<Int>,
    private val layoutHeight: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        layoutWidth.value = layoutCoordinates.size.width
        layoutHeight.value = layoutCoordinates.size.height
    }
}
