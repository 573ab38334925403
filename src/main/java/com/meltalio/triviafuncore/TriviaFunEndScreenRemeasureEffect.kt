package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TriviaFunEndScreenRemeasureEffect(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {

    override fun invoke() {
        // toggling the state requests a remeasure and marks the constraints dirty
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Makes the next measure rebuild the constraints instead of reusing cached ones.
        constraintSet.knownDirty = true
    }
}
