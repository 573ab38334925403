/*
 * Layout callback that copies a node's measured pixel size into the card width and height states,
 * and only then sets dimensionsAvailable, so a reader seeing true finds both values already
 * written.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class DimensionsLambda(
    private val dimensionsAvailable: MutableState<Boolean>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(dimensions: LayoutCoordinates) {
        cardWidth.value = dimensions.size.width
        cardHeight.value = dimensions.size.height
        dimensionsAvailable.value = true
    }
}
