package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a remeasure of the end screen's constraint layout and marks its constraint set dirty.
 */
internal class EndScreenRemeasureAction(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
  public override fun invoke() {
    val state: MutableState<Boolean> = this.remeasureRequesterState
    // Flipping makes every call a state change, so the measure policy that reads it remeasures.
    state.value = !state.value
    this.constraintSet.knownDirty = true
  }
}
