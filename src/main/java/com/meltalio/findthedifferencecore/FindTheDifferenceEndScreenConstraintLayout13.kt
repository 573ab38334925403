package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class FindTheDifferenceEndScreenConstraintLayout13(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Flipping the flag changes it on every call, so repeated invocations each trigger a new
     * remeasure.
     */
    override fun invoke() {
        // Toggle the state to request a remeasure and mark the constraints as dirty.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
