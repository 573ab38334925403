/*
 * Forces a remeasure by flipping a state that the measure policy reads, and marks the constraint
 * set dirty.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ResetRemeasureLambda(
    private var remeasureRequesterState: MutableState<Boolean>,
    private var constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggling makes every call a real state change, even when two calls happen back to back.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
