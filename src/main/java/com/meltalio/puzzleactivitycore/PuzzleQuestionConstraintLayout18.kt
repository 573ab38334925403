/*
 * Asks for the layout to be measured again by changing a state the measure policy reads and
 * flagging the constraint set as dirty.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class PuzzleQuestionConstraintLayout18(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
  override operator fun invoke() {
    remeasure()
  }

  private fun remeasure() {
    // Toggling instead of setting true changes the value on every call, so repeated calls each
    // trigger a remeasure.
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.knownDirty = true
  }
}
