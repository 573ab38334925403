package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Remeasure is triggered by updating a boolean value state [remeasureRequesterState].
 * And this triggers an update in measure.
 */
internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag changes the value on every call, so each invoke triggers a new
        // measure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the set dirty so the next measure treats it as changed.
        constraintSet.knownDirty = true
    }
}
