package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Flips the remeasure flag and marks the constraint set dirty so the layout is measured again
internal class PuzzleEndRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        val currentState = remeasureRequesterState
        // Flipping rather than assigning makes every call a real state change, so each call
        // triggers a remeasure.
        currentState.value = !currentState.value
        constraintSet.knownDirty = true
    }
}
