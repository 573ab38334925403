/*
 * Lambda that toggles remeasureRequesterState, so any reader of it sees a change, and marks
 * constraintSet as dirty.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureRequest(
  private val remeasureRequesterState: MutableState<Boolean>,
  private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit by ({
  /**
   * Flipping the value, rather than setting it to true, makes it differ on every call.
   */
  remeasureRequesterState.value = !remeasureRequesterState.value
  // Signal that the constraints have changed
  constraintSet.knownDirty = true
})
