/*
 * Layout callback that copies a measured card's pixel width and height into shared state, then
 * flags the dimensions as known.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class CardSizeTracker(
    private val dimensionsAvailable: MutableState<Boolean>,
    private val cardWidth: MutableState<Int>,
    private val cardHeight: MutableState<Int>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        cardWidth.value = layoutCoordinates.size.width
        cardHeight.value = layoutCoordinates.size.height
        // The flag is raised only after both sizes are stored, so code gating on it finds them
        // filled.
        dimensionsAvailable.value = true
    }
}
