package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> kotlin.Unit {

    /**
     * Toggling always changes the value, so every call invalidates the measure pass that reads it.
     */
    override fun invoke() {
        // Trigger a re-measure
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Signal that the ConstraintSet is changed (will require re-read)
        constraintSet.knownDirty = true
    }
}
