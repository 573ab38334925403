package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    /**
     * Flipping the value changes it on every call, and the dirty flag makes the next measure
     * rebuild the set.
     */
    override fun invoke() {
        // Toggling the state forces the measure policy to run again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
