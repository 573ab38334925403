/*
 * Wraps the Measurer's layout step as the placement block that QuizQuestionMeasurePolicy passes to
 * layout.
 */
package com.meltalio.quizscore

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable

internal class QuizQuestionPlacementLambda(
    val measurer: Measurer,
    val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Runs with the measurer as receiver so performLayout can place the measured children in
        // this placement scope.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
