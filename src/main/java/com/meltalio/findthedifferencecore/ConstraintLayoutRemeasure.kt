package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private fun ConstraintLayoutRemeasure(
    remeasureRequesterState: MutableState<Boolean>,
    constraintSet: ConstraintSetForInlineDsl,
): () -> Unit {
    return {
        // Toggling this between true and false just to mark it as dirty
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Forces the constraint set to be reapplied on the next measure, not just re-laid out.
        constraintSet.knownDirty = true
    }
}
