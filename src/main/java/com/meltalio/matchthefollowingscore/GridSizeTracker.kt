/*
 * On each call, records a layout's measured size in pixels into the shared height and width
 * states, so code reading them sees the latest grid size.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class GridSizeTracker(val gridHeight: MutableState<Int>, val gridWidth: MutableState<Int>):Function1<LayoutCoordinates, Unit> {


    /**
     * Stores the measured height and width of the grid.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        gridHeight.value = layoutCoordinates.size.height
        gridWidth.value = layoutCoordinates.size.width
    }


}
