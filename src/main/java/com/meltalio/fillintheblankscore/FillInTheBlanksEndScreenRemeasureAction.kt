package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Triggers the remeasure process, e.g. when ConstraintLayout changes some internals.
 *
 */
internal class FillInTheBlanksEndScreenRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Flipping the value, rather than setting it, makes every call a real state change, so
     * repeated calls each trigger a remeasure.
     */
    override fun invoke() {
        // Toggling the state invalidates the layout.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Make sure to tell the constraintSet that it's been updated.
        constraintSet.knownDirty = true
    }
}
