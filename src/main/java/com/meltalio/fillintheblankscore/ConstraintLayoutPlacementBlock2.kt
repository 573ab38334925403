/*
 * Places a constraint layout's children: run inside a placement scope, it has the Measurer lay out
 * the given measurables from its latest measure.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutPlacementBlock2(val measurer: Measurer, val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            with(measurer) {
                scope.performLayout(measurables)
            }
        }
    }
