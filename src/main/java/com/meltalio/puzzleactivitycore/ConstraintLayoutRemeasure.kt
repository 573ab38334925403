/*
 * Requests a new measure pass: flipping the Boolean always changes its value, which invalidates
 * measure policies that read it, and the constraint set is marked dirty.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.apply {
            value = !value
        }
        constraintSet.knownDirty = true
    }
}
