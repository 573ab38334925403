package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Requests a remeasure of the constraint layout
class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Toggling makes every call a real change, whereas writing an unchanged value would not notify
     * readers. The dirty flag makes the next measure re-apply the set.
     */
    override fun invoke() {
        // Flip the state to trigger a remeasure
        remeasureRequesterState.value = !remeasureRequesterState.value

        // Mark the constraint set as dirty
        constraintSet.knownDirty = true
    }
}
