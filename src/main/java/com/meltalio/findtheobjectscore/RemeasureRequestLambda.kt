/*
 * Forces the constraint layout to be measured again and its constraint set to be rebuilt.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequestLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the boolean always changes its value, so every call invalidates a measure that
        // reads this state.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marking the set dirty makes the next measure rebuild the constraints instead of reusing
        // them.
        constraintSet.knownDirty = true
    }
}
