/*
 * Builds a callback that makes a constraint layout measure again by flipping a boolean state and
 * marking the inline constraint set dirty.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure3 constructor(
    /**
     * State used to trigger remeasurements.
     */
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Toggling changes the value on every call, so readers of the state are invalidated each
        // time.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
