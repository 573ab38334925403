package Util

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
 * points is a SnapshotStateList, so adding Offsets redraws the path. strokeColor has no default
 * and must always be given.
 */
data class PathWrapper(
    var points: SnapshotStateList<Offset>, //For Draw Path
    val strokeWidth: Float = 5f,               // Stroke width for drawing
    val strokeColor: Color,                    // Stroke color for drawing
    val alpha: Float = 1f                      // Alpha value for the stroke color
)
