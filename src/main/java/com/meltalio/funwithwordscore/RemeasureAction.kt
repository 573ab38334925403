package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Callback used to request a remeasure pass.
 */
internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag changes it on every call, so every request invalidates the measure
        // that reads it.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark the ConstraintSet as dirty.
        constraintSet.knownDirty = true
    }
}
