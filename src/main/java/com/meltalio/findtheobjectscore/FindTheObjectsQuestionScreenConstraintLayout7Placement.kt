/*
 * Placement block for the measure policy above: inside the placement scope, it asks the measurer,
 * which was given these children during measurement, to position them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class FindTheObjectsQuestionScreenConstraintLayout7Placement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
)  : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
