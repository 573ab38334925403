package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Forces a remeasure of the ConstraintLayout.
 */
inline fun ConstraintLayoutRemeasure(state: MutableState<Boolean>, constraintSet: ConstraintSetForInlineDsl):
  () -> Unit = {
  state.value = !state.value // Publish change to trigger remeasure
  constraintSet.knownDirty = true
}
