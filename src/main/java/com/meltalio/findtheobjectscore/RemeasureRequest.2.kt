package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling always changes the value, so the state read in measure invalidates on every
        // request.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // mark as dirty so that it forces a recalculation of the ConstraintSet
        constraintSet.knownDirty = true
    }
}
