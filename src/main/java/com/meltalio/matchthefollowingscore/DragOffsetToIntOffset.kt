/*
 * Turns the accumulated drag offset into a whole-pixel offset and ignores the density; roundToInt
 * rounds 12.5 to 13 and -12.5 to -12.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

import kotlin.math.roundToInt

private class DragOffsetToIntOffset(
    private val dragOffset: MutableState<Offset>
): (Density) -> IntOffset{

    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            dragOffset.value.x.roundToInt(),
            dragOffset.value.y.roundToInt()
        )
    }
}
