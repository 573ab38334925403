/*
 * Flips a boolean request state and flags the inline constraint set as known dirty, in that order,
 * on each call.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Toggles the remeasure request and marks the constraint set dirty
internal class QuestionConstraintSetRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Negating instead of assigning true makes the value differ from its previous one on every
        // call.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
