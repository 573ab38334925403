package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips the remeasure flag and marks the constraint set dirty so the layout gets rebuilt.
 */
internal class GuessWhatEndScreenRemeasure (private val remeasureRequesterState: MutableState<Boolean>,
                                   private val constraintSet: ConstraintSetForInlineDsl
                                   ) : () -> Unit {

    override fun invoke() {
        // Toggling instead of setting true gives a new value on every call, so readers of the flag
        // see each request.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // This forces the constraint set to be treated as changed even if its contents look the
        // same.
        constraintSet.knownDirty = true
    }
}
