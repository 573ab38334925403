/*
 * Placement step that gives a PlacementScope to the Measurer, which places the stored measurables.
 */
package com.meltalio.guesswhatcore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class GuessWhatQuestionMeasurePolicy(
    private val  measurer : Measurer,
    private  val measurables :  List <Measurable>
) : Function1 <Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension on PlacementScope declared in Measurer, hence the with
        // block.
        with(measurer) { scope.performLayout(measurables) }
    }

}
