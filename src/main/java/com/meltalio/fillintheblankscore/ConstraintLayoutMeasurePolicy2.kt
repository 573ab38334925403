/*
 * Sizes and places a constraint layout's children by handing the constraint set, the incoming
 * constraints, the layout direction and an optimization level to the shared Measurer. Placement
 * then reuses what that measurement produced.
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

internal class ConstraintLayoutMeasurePolicy2(val contentTracker: MutableState<Unit>, val measurer: Measurer, val constraintSet: ConstraintSetForInlineDsl, val optimizationLevel: Int, val remeasureRequesterState: MutableState<Boolean>) : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            // Reading these states makes content changes and remeasure requests trigger a new measure pass
            contentTracker.value
            // Whatever this solve returns becomes the layout's own width and height below.
            val size = measurer.performMeasure(
                constraints = constraints,
                layoutDirection = layoutDirection,
                constraintSet = constraintSet,
                measurables = measurables,
                optimizationLevel = optimizationLevel
            )
            remeasureRequesterState.value
            // The placement lambda runs after measurement, so the Measurer places children from
            // the solve that just finished.
            return layout(size.width, size.height) {
                with(measurer) {
                    performLayout(measurables)
                }
            }
        }
    }
