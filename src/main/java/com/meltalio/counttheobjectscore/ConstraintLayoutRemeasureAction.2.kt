package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips the same state that ConstraintLayoutMeasurePolicy reads, so both must be given one shared
 * instance.
 */
class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        // Toggling the state forces the measure policy to run again
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set as dirty
        constraintSet.knownDirty = true
    }
}
