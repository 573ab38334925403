package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

    /**
     * Solves the inline constraint set through the Measurer during measuring, then places the
     * children in a separate placement pass.
     */
    internal class ConstraintLayoutMeasurePolicy(
        private val contentTracker: MutableState<Unit>,
        private val measurer: Measurer,
        private val constraintSet: ConstraintSetForInlineDsl,
        private val optimizationLevel: Int,
        private val remeasureRequesterState: MutableState<Boolean>
    ) : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            // Any change to the content needs a new remeasure round, even if the constraint set
            // stays the same.
            contentTracker.value
            // Gives the container size solved for these constraints. PerformLayoutBlock later
            // places these same measurables.
            val size = measurer.performMeasure(
                constraints, layoutDirection,
                constraintSet, measurables, optimizationLevel
            )
            // read the remeasure state just to make sure this will be remeasured when the
            // constraints  change.
            remeasureRequesterState.value
            return layout(
                size.width,
                size.height,
                placementBlock = PerformLayoutBlock(measurer, measurables)
            )
        }
    }
