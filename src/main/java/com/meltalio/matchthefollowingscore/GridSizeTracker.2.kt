package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class GridSizeTracker(
    private val gridHeightState: MutableState<Int>,
    private val gridWidthState: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    /**
     * Sizes are in pixels, and every call overwrites both states, so anything reading them
     * recomposes on change.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        gridHeightState.value = layoutCoordinates.size.height
        gridWidthState.value = layoutCoordinates.size.width
    }
}
