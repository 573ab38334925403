/*
 * Requests a new ConstraintLayout measure by flipping the boolean state that the measure policy
 * reads, and flags the constraint set as dirty.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleRemeasure(
    val remeasureRequesterState: MutableState<Boolean?>,
    val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke(): Unit {
        // The !! requires the state to already hold true or false; a null value throws here.
        remeasureRequesterState.value = !remeasureRequesterState.value!!
        constraintSet.knownDirty = true
    }
}
