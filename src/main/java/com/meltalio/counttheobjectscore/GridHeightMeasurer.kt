/*
 * Writes the measured pixel height of the layout it is attached to into shared MutableState, so
 * composables reading that state see each new height.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class GridHeightMeasurer(
    private val gridHeight: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        gridHeight.value = layoutCoordinates.size.height
    }
}
