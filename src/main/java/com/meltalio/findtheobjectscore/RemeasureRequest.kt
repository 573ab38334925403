/*
 * Callback that forces a new measure of an inline constraint set.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequest(private val remeasureRequesterState: MutableState<Boolean>,
                       private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {

    override fun invoke() {
        // Flipping the flag gives a different value on each call, so readers always see a change;
        // the set is then marked dirty.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
