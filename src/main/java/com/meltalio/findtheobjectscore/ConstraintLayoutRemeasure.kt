/*
 * Flipping the flag invalidates the measure policy that reads it, and knownDirty marks the
 * constraint set so it is treated as changed.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
