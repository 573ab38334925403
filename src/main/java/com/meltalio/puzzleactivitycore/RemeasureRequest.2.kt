package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping rather than setting true guarantees a change, so every call triggers a
        // remeasure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Set dirty so it will be re-transformed into a RawConstraintSet
        constraintSet.knownDirty = true
    }
}
