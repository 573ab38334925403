/*
 * Forces the layout to remeasure and flags its constraint set as dirty.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Requests a remeasure and marks the constraint set as dirty.
internal class ConstraintSetInvalidateAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) :
    Function0<Unit> {

    override fun invoke() {
        // Flipping the boolean always changes its value, which invalidates the measure policies
        // that read it.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
