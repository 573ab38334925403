/*
 * Places a constraint layout's children by running the measurer's layout step on the given
 * measurables inside a placement scope.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class QuizQuestionScreenPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // with(measurer) is needed because performLayout is an extension on PlacementScope
        // declared inside Measurer.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
