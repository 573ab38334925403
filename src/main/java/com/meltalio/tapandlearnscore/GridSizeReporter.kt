/*
 * Takes the coordinates of a laid-out grid and copies its pixel height and width into two Compose
 * states. Readers of those states recompose when either value changes.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class GridSizeReporter(
    private val gridHeightState: MutableState<Int>,
    private val gridWidthState: MutableState<Int>

) : (LayoutCoordinates) -> Unit {
    override fun invoke(
        layoutCoordinates: LayoutCoordinates
    ) {
        gridHeightState.value = layoutCoordinates.size.height
        gridWidthState.value = layoutCoordinates.size.width
    }
}
