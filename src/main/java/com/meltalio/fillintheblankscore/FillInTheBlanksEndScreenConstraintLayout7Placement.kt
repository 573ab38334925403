// ConstraintLayout only publishes these members for its inline API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the measured children by calling the Measurer's performLayout inside the placement scope
 * given by the layout.
 */
internal class FillInTheBlanksEndScreenConstraintLayout7Placement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // Relies on performMeasure having run first with these same measurables.
            scope.performLayout(measurables)
        }
    }
}
