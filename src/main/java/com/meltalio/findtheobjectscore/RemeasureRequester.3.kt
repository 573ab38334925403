/*
 * Requests a new measurement by flipping the boolean that ConstraintLayoutMeasurePolicy reads, and
 * it also marks the constraint set as knownDirty.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** [remeasureRequester] for requesting remeasurement from [ConstraintLayout]. */
 class RemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the value instead of setting it to true makes every call change the state, so
        // repeated requests are each seen.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
