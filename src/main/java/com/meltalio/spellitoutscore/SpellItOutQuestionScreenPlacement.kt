/*
 * Placement callback for a constraint layout: when children are placed, it has measurer position
 * the stored measurables through performLayout in the given placement scope.
 */
package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class SpellItOutQuestionScreenPlacement (
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables = measurables) }
    }
}
