/*
 * Measures the ConstraintLayout's children with the Measurer and the inline-DSL constraint set,
 * then places them at the positions it computed. Because contentTracker and
 * remeasureRequesterState are read inside measure, a write to either triggers a new measure pass.
 */
package com.meltalio.findtheobjects

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/*
* Measures and places the ConstraintLayout children through the Measurer.
* */
@SuppressLint("RestrictedApi")
internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    // to trigger measure
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is unused; the read alone subscribes this measure to content changes.
        contentTracker.value
        val layoutDirection = this.layoutDirection
        // Solves the constraints and measures every child, and the returned width and height size
        // the layout.
        val (width, height) = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel,
        )
        // read so that toggling it forces a remeasure
        remeasureRequesterState.value
        return layout(width, height) {
            with(measurer) {
                // Places the children from the results of performMeasure, so it must run after it.
                performLayout(measurables)
            }
        }
    }
}
