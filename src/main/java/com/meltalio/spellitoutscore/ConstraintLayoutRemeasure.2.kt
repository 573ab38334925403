/*
 * Requests a new measure by flipping the boolean state the measure policy reads and flagging the
 * inline constraint set as known dirty.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
 override fun invoke() {
  remeasureRequesterState.value = !remeasureRequesterState.value
  constraintSet.knownDirty = true
 }
}
