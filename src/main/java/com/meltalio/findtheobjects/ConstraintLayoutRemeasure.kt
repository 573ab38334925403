/*
 * Forces a constraint layout remeasure by changing state that the measure policy reads and by
 * flagging the constraint set as changed.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Toggle to request a remeasure.
        remeasureRequester.value = !remeasureRequester.value
        // Marks the constraint set dirty so the next measure treats it as changed.
        constraintSet.knownDirty = true
    }
}
