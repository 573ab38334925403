/*
 * Layout callback that stores the grid's measured width and height in dp. It then sets
 * dimensionsAvailable so readers know both values are filled in.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class GridSizeMeasurer(
    private val density: Float,
    private val dimensionsAvailable: MutableState<Boolean>,
    private val gridWidth: MutableState<Int>,
    private val gridHeight: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Pixels divided by density, truncated, e.g. 1080px at density 2.625 gives 411.4, stored
        // as 411.
        gridWidth.value = (layoutCoordinates.size.width / density).toInt()
        gridHeight.value = (layoutCoordinates.size.height / density).toInt()
        dimensionsAvailable.value = true
    }
}
