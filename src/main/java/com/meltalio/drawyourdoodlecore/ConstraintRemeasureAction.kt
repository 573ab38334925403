package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a remeasure: flips the requester state and marks the constraint set as dirty.
 */
internal class ConstraintRemeasureAction(
    private val remeasureRequesterState:MutableState<Boolean>,
    private val constraintSet:ConstraintSetForInlineDsl) : ()->Unit
{
    override fun invoke() {
        // Flipping the value, rather than setting it, guarantees each call changes the state, so
        // observers see every request.
        remeasureRequesterState.value=!remeasureRequesterState.value!!
        constraintSet.knownDirty = true
    }
}
