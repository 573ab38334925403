package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling the state forces the layout to be measured again
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Also marked dirty, so the remeasure triggered above rebuilds the constraints instead of
        // reusing them.
        constraintSet.knownDirty = true
    }
}
