/*
 * Requests a new measurement by toggling a Boolean state and marking the constraint set dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure18(
    private val remeasureRequesterState: MutableState<Any?>,
    private val constraintSet: ConstraintSetForInlineDsl
) :
    Function0<Unit> {
    override fun invoke() {
        // The value must be a Boolean: true becomes false, and a null or any other type makes the
        // cast throw.
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)
        constraintSet.knownDirty = true
    }
}
