/*
 * Turns the measurer's layout step into a placement lambda for the measured children.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class GuessWhatQuestionScreenConstraintLayout7Placement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer, so it needs the measurer as receiver.
        with(measurer) { scope.performLayout(measurables) }
    }
}
