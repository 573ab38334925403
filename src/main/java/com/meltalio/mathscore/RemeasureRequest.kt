/*
 * Callback that asks an inline constraint layout to measure again. It flips a state flag that
 * measurement reads and marks the constraint set dirty.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet:ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        requestRemeasure()
    }

    private fun requestRemeasure(){
        // Flipping the flag changes its value on every call (false to true, then back to false),
        // so each call is seen as a change.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
