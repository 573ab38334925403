/*
 * Measures ConstraintLayout children the same way as the other measure policy, but hands placement
 * to ConstraintLayoutPlacementAlt. The content tracker and the remeasure flag are read only so
 * that changes to either trigger a new measure.
 */
package com.meltalio.puzzleactivitycore

internal class ConstraintLayoutMeasurePolicyAlt(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit?>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>
) : androidx.compose.ui.layout.MeasurePolicy {

    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: androidx.compose.ui.unit.Constraints
    ): androidx.compose.ui.layout.MeasureResult {
        // Read so that changes to this state trigger a new measure pass
        contentTracker.value
        // Solves constraintSet for these measurables within the given constraints and layout
        // direction. The result supplies the width and height reported to layout.
        val placeBlock = measurer.performMeasure(constraints, this@measure.layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        val width = placeBlock.width
        val height = placeBlock.height
        // Shares the measurer and measurables with placement, so positions come from this same
        // measure.
        val placementBlock = ConstraintLayoutPlacementAlt(measurer, measurables)
        return layout(width, height, placementBlock = placementBlock)
    }
}
