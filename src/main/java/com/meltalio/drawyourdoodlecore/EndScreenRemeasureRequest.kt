/*
 * Forces the constraint layout to measure again. Toggling the boolean invalidates any measure pass
 * that read it, and the constraint set is marked dirty before that pass runs.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class EndScreenRemeasureRequest(private val remeasureRequesterState: MutableState<Boolean>,
                      private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        // Invalidate measurement by flipping the remeasure requester state.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
