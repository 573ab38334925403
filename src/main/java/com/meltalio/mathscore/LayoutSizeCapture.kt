/*
 * Layout callback that copies the element's measured size, in pixels, into two Compose states, so
 * anything reading them recomposes with the new width and height.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class LayoutSizeCapture(
    private val layoutWidthState: MutableState<Int>,
    private val layoutHeightState: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        layoutWidthState.value = coordinates.size.width
        layoutHeightState.value = coordinates.size.height
    }
}
