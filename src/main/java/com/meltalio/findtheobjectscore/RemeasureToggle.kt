/*
 * Forces a constraint layout to re-solve by flipping the flag that ConstraintMeasurePolicy reads.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureToggle constructor(private val remeasureRequesterState: MutableState<Boolean>,
                                         private val constraintSet: ConstraintSetForInlineDsl) :
    Function0<Unit> {
    public override fun invoke() {
        // Only the change matters; negating the flag always writes a value that differs.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the set as changed so the next measure re-applies it.
        constraintSet.knownDirty = true
    }
}
