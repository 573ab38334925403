/*
 * Requests a new layout pass. Flipping the flag changes state that ConstraintMeasurePolicy.measure
 * reads, and the constraint set is flagged as changed.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Negating the flag always produces a new value, so each call counts as a state change
        // even when called repeatedly.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
