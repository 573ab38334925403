/*
 * Asks for a remeasure by changing state that ConstraintLayoutMeasurePolicy reads, and marks the
 * constraint set dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureLambda (
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override operator fun invoke() {
        // Flipping the value makes each call a real state change, even when calls come back to
        // back.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
