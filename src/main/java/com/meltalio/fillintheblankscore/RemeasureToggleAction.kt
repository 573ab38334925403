package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Flips the remeasure flag so the layout is measured again, and marks the constraint set as changed
internal class RemeasureToggleAction(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {

    override fun invoke() {
        // Toggling ensures the value changes on every call, so readers of the state are notified
        // even on repeated calls.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
