/*
 * Requests a remeasure by flipping a boolean state and marks the constraint set dirty.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Action to trigger remeasurement and mark the ConstraintSet dirty.
 */
internal class TapAndLearnRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    
    override fun invoke() {
        val remeasureRequester = remeasureRequesterState
        // Flipping always changes the value, so readers see a change, e.g. false becomes true,
        // then false again.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
