/*
 * Requests a remeasure by changing the boolean state that is read during measure and by marking
 * the inline constraint set dirty.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) :
    Function0<Unit> {
    override fun invoke() {
        // The value is flipped rather than set to true, so each call stores a value that differs
        // from the one before it.
        remeasureRequesterState.value = !(remeasureRequesterState.value)
        constraintSet.knownDirty = true
    }
}
