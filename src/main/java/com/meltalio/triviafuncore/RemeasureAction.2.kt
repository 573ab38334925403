/*
 * Forces a remeasure by flipping the state that ConstraintLayoutMeasurePolicy reads during
 * measure, and marks constraintSet as knownDirty.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        // Only the change matters, not whether the value ends up true or false.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
