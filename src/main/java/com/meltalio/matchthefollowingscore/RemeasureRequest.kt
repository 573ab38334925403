package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flipping the value, rather than setting it, changes the state on every call, so its readers
 * always re-run.
 */
private class RemeasureRequest(
    /**
     * A state variable read by the measure policy; toggling it makes the measure block run again.
     */
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling instead of assigning true guarantees a state change, so each call invalidates
        // the measure pass.
        remeasureRequesterState.value = !remeasureRequesterState.value

        // trigger remeasure.
        constraintSet.knownDirty = true
    }
}
