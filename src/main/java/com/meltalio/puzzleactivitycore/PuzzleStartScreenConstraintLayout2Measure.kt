/*
 * Places a constraint layout's children: called with a placement scope, it runs the measurer's
 * performLayout on the stored measurables.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PuzzleStartScreenConstraintLayout2Measure(private val measurer: Measurer, private val measurables: List<Measurable>) :
    Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
      with(measurer) { scope.performLayout(measurables) }
    }
}
