/*
 * Records where each card sits after layout, storing its bounds relative to its parent under the
 * card's original index in the left or right column map; a later layout pass for the same index
 * replaces the earlier rect.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

private class CardBoundsRecorder (
    private val isLeftColumn: Boolean,
    private val leftCardBounds: SnapshotStateMap<Int, Rect>,
    private val originalIndex: Int,
    private val rightCardBounds: SnapshotStateMap<Int, Rect>,
): (LayoutCoordinates) -> Unit{

    override fun invoke(coords: LayoutCoordinates) {
        val rect = coords.boundsInParent()

        if (isLeftColumn) leftCardBounds[originalIndex] = rect
        else rightCardBounds[originalIndex] = rect
    }
}
