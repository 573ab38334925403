/*
 * Invoked to force a remeasure: it flips a boolean state so every call changes its value, then
 * marks the inline constraint set dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureOnChange(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggle the requester state to trigger a remeasure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Flagging the constraint set dirty lets it be applied again on the remeasure.
        constraintSet.knownDirty = true
    }
}
