/*
 * Requests a new measure pass: negating the boolean changes it on every call, even repeated ones,
 * and knownDirty marks the constraint set as changed.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class EndScreenRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
