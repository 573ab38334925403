/*
 * Places measured children by delegating to the ConstraintLayout Measurer's performLayout within
 * the given placement scope, using the measurables supplied at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class SpellItOutLayoutPlacement(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(measurables) }
    }
}
