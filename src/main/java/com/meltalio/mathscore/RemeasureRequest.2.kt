/*
 * Forces a remeasure by flipping a boolean state that its readers observe, and marks the inline
 * constraint set dirty so it is treated as changed on the next pass.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** Extracted lambda: `{ remeasureRequesterState.value = !remeasureRequesterState.value; constraintSet.knownDirty = true }`. */
private class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling, rather than setting true, gives a new value on every call, false to true and
        // then true to false, so each call counts as a change.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
