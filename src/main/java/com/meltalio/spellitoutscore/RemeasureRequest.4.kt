package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips [remeasureRequesterState] so [ConstraintMeasurePolicy] re-measures and marks the
 * constraint set dirty.
 */
class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        // The value flips on every call, so each request counts as a state change, even twice in a
        // row.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set dirty so the next measure does not treat it as unchanged.
        constraintSet.knownDirty = true
    }
}
