/*
 * Measures the layout's children with a ConstraintLayout Measurer, using the given constraint set
 * and optimization level, then places them with the same measurer. Measurement reads
 * contentTracker, which ConstraintContent writes, and remeasureRequesterState, which
 * RemeasureRequester toggles. Those reads make changes to either state trigger a new pass.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

    class ConstraintMeasurePolicy(
        private val contentTracker: MutableState<Unit>,
        private val measurer: Measurer,
        private val constraintSet: ConstraintSetForInlineDsl,
        private val optimizationLevel: Int,
        private val remeasureRequesterState: MutableState<Boolean>,
    ) : MeasurePolicy {
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            // Reading the state subscribes this measure pass to content changes
            contentTracker.value
            // The measurer solves the constraint set against the incoming constraints and layout
            // direction and returns the layout size.
            val layoutSize: IntSize = measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel,
            )
            // Reading the state lets remeasure requests trigger a new pass
            remeasureRequesterState.value
            return layout(layoutSize.width, layoutSize.height) {
                with(measurer) {
                    // This places children at the positions computed in performMeasure, so it must
                    // follow that call.
                    performLayout(measurables)
                }
            }
        }
    }
