/*
 * Forces a constraint layout to measure again: flipping the boolean, for example from false to
 * true, changes the state that the measure policy reads, and the constraint set is marked dirty.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
