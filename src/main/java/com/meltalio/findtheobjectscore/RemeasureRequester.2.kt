/*
 * A callback that forces the ConstraintLayout to measure again and marks its constraint set dirty.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl): () -> Unit {
      override fun invoke() {
          // Toggling guarantees a new value, so each call changes the state read during measure.
          remeasureRequesterState.value = !remeasureRequesterState.value
          constraintSet.knownDirty = true
      }
  }
