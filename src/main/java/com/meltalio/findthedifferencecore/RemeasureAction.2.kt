/*
 * Forces a new measure by flipping the boolean that ConstraintMeasurePolicy reads and marking the
 * inline constraint set dirty.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
  override fun invoke() {
      remeasureRequesterState.value = !remeasureRequesterState.value
      constraintSet.knownDirty = true
  }
}
