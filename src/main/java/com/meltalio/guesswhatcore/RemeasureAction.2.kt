/*
 * Callable that asks for a new measure pass by flipping remeasureRequesterState and flagging
 * constraintSet.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Negating the value, rather than setting it to true, means every call changes the state,
        // so repeated requests each invalidate readers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark the constraint set dirty so it is recomputed
        constraintSet.knownDirty = true
    }
}
