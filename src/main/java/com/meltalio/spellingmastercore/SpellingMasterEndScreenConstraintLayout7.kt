/*
 * Measures the layout's children through the shared measurer and places them with
 * SpellingMasterEndScreenConstraintLayout7Placement.
 */
package com.meltalio.spellingmastercore

internal class SpellingMasterEndScreenConstraintLayout7 (
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
    private val optimizationLevel: kotlin.Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<kotlin.Boolean>
) : androidx.compose.ui.layout.MeasurePolicy {
    override fun androidx.compose.ui.layout.MeasureScope.measure(measurables: kotlin.collections.List<androidx.compose.ui.layout.Measurable>, constraints: androidx.compose.ui.unit.Constraints): androidx.compose.ui.layout.MeasureResult {
        // Read only to subscribe this measure pass to the content lambda's writes.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // Reading the flag lets the toggle in SpellingMasterEndScreenConstraintLayout8 force a new
        // measure pass.
        remeasureRequesterState.value
        // Reports the size the measurer computed and defers placement to that same measurer and
        // its measurables.
        return layout(
            width = measureResult.width,
            height = measureResult.height,
            placementBlock = SpellingMasterEndScreenConstraintLayout7Placement(measurer, measurables)::invoke
        )
    }
}
