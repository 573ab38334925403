/*
 * Flips the remeasure flag, which the measure policy reads, so each call is a new write that
 * forces remeasure, and marks the constraint set dirty.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequestAction(
    private val remeasureRequesterState : MutableState<Boolean>,
    private val constraintSet : ConstraintSetForInlineDsl
) : ()->Unit{
    override fun invoke() {
        remeasureRequesterState.value = !(remeasureRequesterState.value)
        constraintSet.knownDirty = true
    }

}
