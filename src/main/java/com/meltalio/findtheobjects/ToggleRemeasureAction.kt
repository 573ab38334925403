/*
 * Forces the layout to measure again: flipping the flag invalidates any measure that read it, and
 * knownDirty makes the constraint set get applied anew.
 */
package com.meltalio.findtheobjects

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Flips the remeasure flag and marks the constraint set dirty
internal class ToggleRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    @SuppressLint("RestrictedApi")
    override fun invoke() {
        // Negating makes each call change the value.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
