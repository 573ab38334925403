/*
 * Measures and places the children of a constraint layout by handing the incoming constraints, the
 * layout direction, the inline constraint set and the measurables to a Measurer, then sizing this
 * layout to the size it returns. Reading the Unit tracker and the boolean remeasure state during
 * measurement registers both as dependencies of this pass, which is how ResetRemeasureAction's
 * toggle reaches measurement.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Observe the content tracker so content recomposition triggers a remeasure
        val collectorTracker = contentTracker.value

        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        
        // Observe remeasureRequester to trigger remeasurement when it changes
        val requesterState = remeasureRequesterState.value
        
        // The layout takes exactly the size the Measurer solved for. The placement block runs
        // later, and performLayout places each measurable at the position worked out by the
        // performMeasure call above, so measuring must come first.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables) }
        }
    }
}
