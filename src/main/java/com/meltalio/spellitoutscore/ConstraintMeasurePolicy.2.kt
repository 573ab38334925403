/*
 * Measures a constraint layout's children through the Measurer, using the given constraint set and
 * optimization level. It then hands placement to LayoutPlacer, built with the same Measurer and
 * measurables. Reading both states inside measure makes Compose repeat the measurement whenever
 * either one changes, and RemeasureRequest flips the Boolean one.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        contentTracker.value // Read this so that changes to the composition can cause a remeasure
        // The returned size becomes this layout's width and height, while the children are
        // positioned later in the placement pass.
        val size = measurer.performMeasure(
            constraints,
            this.layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        remeasureRequesterState.value // Read so that a remeasure request invalidates this measurement
        return layout(size.width, size.height, placementBlock = LayoutPlacer(measurer, measurables))
    }
}
