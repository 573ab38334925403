/*
 * Places children where the Measurer's last performMeasure for these measurables put them, so
 * measuring must happen before this runs.
 */
package com.meltalio.puzzleactivitycore

internal class ConstraintLayoutPlacementAlt(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {

    override fun invoke(coords: androidx.compose.ui.layout.Placeable.PlacementScope) {
        val measurer = measurer
        val measurables = measurables
        with(measurer) { coords.performLayout(measurables) }
    }
}
