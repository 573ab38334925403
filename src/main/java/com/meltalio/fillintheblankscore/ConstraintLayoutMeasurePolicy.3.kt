/*
 * Measures and places ConstraintLayout children by delegating to the Measurer, using the
 * inline-DSL constraint set and the given optimization level. It reads two states during
 * measurement, so a write to either of them makes the layout measure again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Unit>
) : androidx.compose.ui.layout.MeasurePolicy {
    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: androidx.compose.ui.unit.Constraints
    ): androidx.compose.ui.layout.MeasureResult {
        // The value is read only to subscribe this measure pass to content changes.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Subscribes the measure pass to remeasure requests; the value itself is unused.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height
        ) {
            // Placement runs inside the layout block, after performMeasure has sized the children.
            with(measurer) { performLayout(measurables) }
        }
    }
}
