/*
 * A callback that asks a constraint layout to measure again.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override
    fun invoke() {
        // Toggling the flag guarantees a value change on every call, so each call invalidates the
        // readers, and knownDirty makes the set rebuild.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
