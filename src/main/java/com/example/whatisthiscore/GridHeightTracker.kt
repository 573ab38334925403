package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

// Stores the measured height of the laid-out node in pixels.
private class GridHeightTracker(
    private val gridHeight: MutableState<Int>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Unlike BoxHeightTracker, the height is stored in raw pixels with no density conversion.
        setGridHeight(gridHeight, layoutCoordinates.size.height)
    }
}
