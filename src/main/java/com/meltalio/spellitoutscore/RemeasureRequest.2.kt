/*
 * Forces a new measure: flipping the boolean changes state the measure policy reads, and
 * knownDirty marks the constraint set as changed.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
):Function0<Unit>{
    override fun invoke()  {
        remeasureRequesterState.value = !((remeasureRequesterState.value))
        constraintSet.knownDirty = true
    }
}
