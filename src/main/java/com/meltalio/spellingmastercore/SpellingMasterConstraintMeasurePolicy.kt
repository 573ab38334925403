/*
 * Measures and places children through a constraint-layout Measurer using an inline-DSL constraint
 * set. Each measure pass reads two shared states, so Compose reruns it when the content changes or
 * a remeasure is requested. The layout then takes its size from the Measurer's result and places
 * the children in the placement block.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class SpellingMasterConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the state subscribes this measure pass to its changes
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // performMeasure solves the constraint set against the incoming constraints and layout
        // direction, and it must run before performLayout, which places the measurables from that
        // solution.
        val size = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel,
            )
        }

        // Reading the state lets a remeasure request trigger a new pass
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value

        return layout(width = size.width, height = size.height) {
            with(measurer) {
                performLayout(measurables)
            }
        }
    }
}
