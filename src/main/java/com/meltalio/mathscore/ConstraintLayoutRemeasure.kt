/*
 * Requests a new measure pass. Flipping the boolean changes the state on every call, which
 * invalidates measurement that reads it. The constraint set is also flagged as dirty.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(remeasureRequesterState: MutableState<Boolean>, constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    private val remeasureRequesterState = remeasureRequesterState
    private val constraintSet = constraintSet

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
