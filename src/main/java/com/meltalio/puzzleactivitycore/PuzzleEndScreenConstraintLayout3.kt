/*
 * Inverts remeasureRequesterState and sets knownDirty on the constraint set, so the next measure
 * treats the constraints as changed.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class PuzzleEndScreenConstraintLayout3(
	private val remeasureRequesterState: MutableState<Boolean>, 
	private val constraintSet: ConstraintSetForInlineDsl,
): Function0<Unit> {
	override fun invoke() {
		// Flipping the state forces a remeasure
		remeasureRequesterState.value = remeasureRequesterState.value.not()
		constraintSet.knownDirty = true
		}

	
}
