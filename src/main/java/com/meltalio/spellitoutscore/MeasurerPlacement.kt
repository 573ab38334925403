/*
 * Turns a measurer and its measurables into a placement callback: when called with a placement
 * scope, the measurer lays out and places the measurables. The file-level suppression lets it call
 * the measurer's non-public layout member.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class MeasurerPlacement(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
    ) : Function1<Placeable.PlacementScope, Unit> {

        override fun invoke(scope: Placeable.PlacementScope) {
            with(measurer) { scope.performLayout(measurables) }
        }
    }
