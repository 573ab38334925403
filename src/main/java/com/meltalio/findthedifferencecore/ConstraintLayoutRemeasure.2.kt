package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.functions.Function0

// Requests a new measure pass by toggling the state read in the measure policy, and marks the
// constraint set dirty.
class ConstraintLayoutRemeasure(private val remeasureRequesterState: MutableState<Boolean>,
                                private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        // Negating the value always changes it, so the measure policy that reads it is
        // invalidated.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // The set is flagged dirty at the same time as the remeasure request.
        constraintSet.knownDirty = true
    }
}
