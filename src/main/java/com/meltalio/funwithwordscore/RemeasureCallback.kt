/*
 * This callback forces a new layout pass. Flipping the boolean invalidates
 * ConstraintMeasurePolicy, which reads it, and knownDirty marks the constraint set to be applied
 * again.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureCallback(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value // toggled so the measure policy runs again
        constraintSet.knownDirty = true
    }
}
