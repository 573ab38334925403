/*
 * Requests a fresh measure: flipping the Boolean changes the state on every call so its readers
 * are invalidated, and the constraint set is marked dirty.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintRemeasureAction(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override operator fun invoke() {
        val state = remeasureRequesterState
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
