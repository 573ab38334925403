package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flips the flag on every call, so each call counts as a change and invalidates readers.
 */
internal class ToggleRemeasureAgain(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) :
    () -> Unit {
    override fun invoke() {
        // Flip the [remeasureRequesterState] flag so that [ConstraintMeasurePolicy]
        // gets remeasured, and notify that the underlying [ConstraintSetForInlineDsl]
        // is "known" dirty, to force calling the recompose lambda again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
