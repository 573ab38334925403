package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class DragOffsetToIntOffset(val dragOffset: MutableState<Offset>) : Function1<Density, IntOffset> {
    /**
     * Rounds the summed drag to whole pixels, e.g. (12.6, -3.4) becomes (13, -3).
     */
    override fun invoke(p1: Density): IntOffset {
        return IntOffset(
            dragOffset.value.x.roundToInt(),
            dragOffset.value.y.roundToInt()
        )
    }
}
