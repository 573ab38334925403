package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Flips the remeasure flag and marks the constraint set dirty so the layout is measured again.
internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSetForInlineDsl: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling means the new value always differs from the old one, so the policies that read
        // it measure again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // The set is marked dirty so the next measure does not treat it as unchanged.
        constraintSetForInlineDsl.knownDirty = true
    }
}
