package com.meltalio.spellitoutscore

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement block that lets [measurer] lay out [measurables] in the given placement scope.
 */

class MeasurerPlacement(val measurer : Measurer, val  measurables : List<Measurable>) : Function1<Placeable.PlacementScope,
        Unit> {

        override
        fun invoke(scope: Placeable.PlacementScope ) {
            // Called with the placement phase's scope; all positioning of the measurables is left
            // to the measurer.
            with(measurer) { scope.performLayout(measurables) }
        }
    }
