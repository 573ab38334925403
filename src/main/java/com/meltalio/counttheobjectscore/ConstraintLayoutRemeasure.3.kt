/*
 * Callback that forces a new measure pass: flipping the boolean invalidates every measure that
 * read it, and knownDirty flags the constraint set as changed.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.apply {
            value = !value
        }
        constraintSet.knownDirty = true
    }
}
