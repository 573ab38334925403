package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Only a change of the flag matters, not its value; each call flips it, so every call invalidates
 * readers.
 */
internal class ToggleRemeasure(private val remeasureRequesterState:MutableState<Boolean>,private val constraintSet:ConstraintSetForInlineDsl) :
    Function0<Unit> {
    public override fun invoke() {
        // Flip the [remeasureRequesterState] flag so that [ConstraintMeasurePolicy]
        // gets remeasured, and notify that the underlying [ConstraintSetForInlineDsl]
        // is "known" dirty, to force calling the recompose lambda again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
