package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a re-measure and marks the constraint set as dirty.
 */
class RemeasureRequest(
    val remeasureRequester: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Both steps are needed: the flip schedules the measure pass, and the dirty flag makes that
     * pass rebuild the constraints.
     */
    override fun invoke() {
        // Alternate the value every time, since a re-measure is triggered only when the value
        // changes.
        remeasureRequester.value = !remeasureRequester.value
        // Indicate that the constraints should be recalculated in the next measure pass.
        constraintSet.knownDirty = true
    }
}
