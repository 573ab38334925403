package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * During placement, run this constraint measurer's layout for the given measurables.
 */
internal class PerformLayoutAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * This runs in the placement phase, after ConstraintMeasurePolicy has called performMeasure
     * with the same measurables list.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
