/*
 * Builds a layout callback that stores the measured card width and height, then sets
 * dimensionsAvailable so taps get hit-tested only after a size exists.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal fun CardSizeCanvas(
    dimensionsAvailable: MutableState<Boolean>,
    cardWidthDelegate: MutableState<Int>,
    cardHeightDelegate: MutableState<Int>,
) = fun(coordinates: LayoutCoordinates) {
    cardWidthDelegate.value = coordinates.size.width
    cardHeightDelegate.value = coordinates.size.height
    dimensionsAvailable.value = true
}
