/*
 * Invoked with a card's layout coordinates, it stores the card's rectangle within its parent in
 * the left or right column's map, which the drop handler hit-tests.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

// Capture card bounds
internal class CardBoundsCapture(
    val isLeftColumn: Boolean,
    val leftCardBounds: SnapshotStateMap<Int, Rect>,
    val originalIndex: Int,
    val rightCardBounds: SnapshotStateMap<Int, Rect>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        val bounds = coordinates.boundsInParent()
        // Keyed by the card's unshuffled index; each new layout overwrites the entry for that
        // index.
        if (isLeftColumn) leftCardBounds[originalIndex] =
            bounds else rightCardBounds[originalIndex] = bounds
    }
}
