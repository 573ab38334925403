/*
 * Requests a new measure: flipping the flag changes its value on every call, invalidating the
 * measure policies that read it, and knownDirty marks the constraint set as changed.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState

internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
