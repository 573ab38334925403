/*
 * Measures a constraint layout through a shared Measurer, which solves the constraint set for the
 * given constraints, layout direction and optimization level. It then places the measurables in
 * the placement block of the resulting layout. Both state reads are made only so that changes to
 * them schedule another measure pass.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy2(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The unused read records a state dependency, so content changes rerun measurement.
        contentTracker.value
        // The returned size becomes the width and height passed to layout below.
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        }
        remeasureRequesterState.value // read observable so we get remeasured in case of invalidation
        return layout(size.width, size.height) {
            // Placement depends on the measurement made above, so it uses the same Measurer
            // instance.
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
