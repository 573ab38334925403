/*
 * Forces the constraint layout to measure again on request.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) {
    operator fun invoke() {
        // Negating the flag always changes its value, which invalidates the measure policies that
        // read it.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the inline constraint set so that the next measure treats its constraints as
        // changed.
        constraintSet.knownDirty = true
    }
}
