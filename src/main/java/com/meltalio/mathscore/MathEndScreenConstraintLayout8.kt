@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

// Requests a remeasure by flipping the state and marks the constraint set dirty.
internal class MathEndScreenConstraintLayout8(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Only the change matters, not the value; it makes the measure policy run again.
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        // Marks the constraint set to be applied again on the next measure.
        constraintSet.knownDirty = true
    }
}
