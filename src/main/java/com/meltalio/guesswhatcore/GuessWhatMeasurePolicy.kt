/*
 * Measures and places children through a constraint-layout Measurer, using a fixed constraint set
 * and optimization level. Each measure pass reads two states, so writing either one schedules
 * another pass. The Boolean state is the one that the remeasure action in this package flips. The
 * size returned by the Measurer becomes this layout's size. Placement is handed to a block built
 * from the same measurer and measurables.
 */
package com.meltalio.guesswhatcore

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class GuessWhatMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    @SuppressLint("RestrictedApi")
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measure pass to their changes.
        contentTracker.value
        // The layout direction comes from the measure scope.
        val layoutSize = with(measurer) {
            performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel,
            )
        }
        // Only a change to this value matters, not whether it is true or false.
        remeasureRequesterState.value
        return with(measurer) {
            layout(
                layoutSize.width,
                layoutSize.height,
                placementBlock = GuessWhatPlacementBlock(measurer, measurables)
            )
        }
    }

}
