/*
 * Forces a new measure pass by flipping the Boolean that ConstraintMeasurePolicy reads, and sets
 * the constraint set's knownDirty flag.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Toggling the observed state forces a new measure pass
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
