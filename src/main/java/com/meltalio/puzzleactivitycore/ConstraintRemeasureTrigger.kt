/*
 * Forces a remeasure by flipping the boolean that the measure policy reads, and marks the
 * constraint set dirty so it is rebuilt.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ConstraintRemeasureTrigger(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) :
    () -> Unit {
    override fun invoke() {
        // Negating the value guarantees a change on every call, true to false or false to true.
        this.remeasureRequesterState.value = !this.remeasureRequesterState.value
        this.constraintSet.knownDirty = true
    }
}
