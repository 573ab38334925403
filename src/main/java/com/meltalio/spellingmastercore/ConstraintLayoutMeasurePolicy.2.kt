/*
 * Measures and places a constraint layout's children by handing both steps to a Measurer. measure
 * reads two states so that Compose repeats it when either one changes. It then has the Measurer
 * size the children from the stored constraint set and optimization level, reports that size, and
 * places the children in the layout block, so measuring always comes before placement.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Any?>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    /**
     * Both state reads happen inside measure, which is what registers them with the snapshot
     * system; reading them anywhere else would stop content or remeasure changes from running it
     * again.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        contentTracker.value // ensures that we measure again when the content updates.

        val size = performMeasure(
            constraints,
            layoutDirection,
            measurables
        )

        // Read so that a remeasure request triggers measuring again.
        remeasureRequesterState.value
        // The layout size is exactly what the Measurer returned, and placement reuses the same
        // measurables list that was measured.
        return layout(size.width, size.height) {
            performLayout(measurables)
        }
    }

    private fun MeasureScope.performMeasure(
        constraints: Constraints,
        layoutDirection: LayoutDirection,
        measurables: List<Measurable>
    ): IntSize {
        with(measurer) {
            return performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
    }

    private fun Placeable.PlacementScope.performLayout(measurables: List<Measurable>) {
        with(measurer) {
            performLayout(
                measurables
            )
        }
    }
}
