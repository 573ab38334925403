/*
 * A placement lambda that hands the stored measurables to the Measurer, which positions them from
 * its layout when this is invoked inside a placement scope.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

    // Places the children laid out by the measurer
    internal class ConstraintLayoutMeasureBlock(
        private val measurer: Measurer,
        private val measurables: List<Measurable>,
    ) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            with(measurer) { scope.performLayout(measurables) }
        }
    }
