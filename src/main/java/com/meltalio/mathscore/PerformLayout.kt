// Measurer is internal to constraintlayout-compose
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.functions.Function1

 /**
  * Turns a measurer's placement step into a PlacementScope function that a layout's placement
  * block can call.
  */
 internal class PerformLayout (
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout needs the measurer as its receiver, which with(measurer) provides; the
        // placement scope and measurables are passed through unchanged.
        with(measurer) { scope.performLayout(measurables) }
    }
}
