/*
 * Forces a remeasure by flipping the flag that ConstraintLayoutMeasurePolicy reads, and marks the
 * constraint set as dirty.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasureAction (
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : ()->Unit{
    override fun invoke() {
        toggleRemeasure()
    }

    private fun toggleRemeasure() {
        // Flipping instead of assigning true changes the value on every call (false, true, false),
        // so each call counts as a change.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
