/*
 * Records a laid-out element's size in pixels: width and height go to their states through
 * updateCardWidth and updateCardHeight, and only after both calls is dimensionsAvailable set true.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class LayoutSizeListener (
    private val dimensionsAvailable: MutableState<Boolean>,
    private val cardWidthState: MutableState<Int>,
    private val cardHeightState: MutableState<Int>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        updateCardWidth(cardWidthState, layoutCoordinates.size.width)
        updateCardHeight(cardHeightState, layoutCoordinates.size.height)
        dimensionsAvailable.value = true
    }
}
