package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp

// Stores the measured height of the laid-out node, converted to dp.
private class BoxHeightTracker(
    private val boxHeightDp: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Only size.height in pixels is read; width changes never reach the state.
        setBoxHeightDp(boxHeightDp, heightToDp(layoutCoordinates.size.height))
    }
}
