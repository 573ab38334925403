package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Requests a remeasure and marks the constraint set as dirty.
class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Toggling guarantees a changed value on every call, so the observing measure pass always
        // reruns.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Forces the constraint set to be re-applied on the next measure.
        constraintSet.knownDirty = true
    }
}
