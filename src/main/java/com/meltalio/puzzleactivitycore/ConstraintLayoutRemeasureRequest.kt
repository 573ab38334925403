/*
 * Requests a remeasure of the constraint layout by flipping a flag state and marking the
 * constraint set dirty.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl

) : () -> Unit {
    override fun invoke() {
        // Flipping instead of assigning true changes the value on every call, so readers are
        // invalidated each time.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
