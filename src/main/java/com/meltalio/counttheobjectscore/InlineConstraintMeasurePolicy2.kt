/*
 * Measure policy for an inline constraint layout. Each pass hands constraints, layout direction,
 * the inline constraint set and all children to the Measurer, reports the returned size, and
 * defers placement to InlineConstraintPlacement2 with the same Measurer and measurables. Reading
 * the two state objects subscribes the pass to content changes and remeasure requests.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

internal class InlineConstraintMeasurePolicy2(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: kotlin.Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
) : androidx.compose.ui.layout.MeasurePolicy {
    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: androidx.compose.ui.unit.Constraints,
    ): androidx.compose.ui.layout.MeasureResult {
        contentTracker.value // read so that content changes trigger remeasurement
        // performMeasure computes the overall layout size from the constraint set. Placement later
        // receives only this Measurer and the measurables, so it depends on this call running
        // first.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        remeasureRequesterState.value // read so that remeasure requests trigger remeasurement
        return layout(layoutSize.width, layoutSize.height, placementBlock = com.meltalio.counttheobjectscore.InlineConstraintPlacement2(measurer, measurables))
    }
}
