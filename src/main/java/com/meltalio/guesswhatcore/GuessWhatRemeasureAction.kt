/*
 * Asks for a new measure pass by flipping the Boolean state that the measure policy reads, and
 * marks the constraint set as dirty.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class GuessWhatRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit  {
    override fun invoke() {
        // Negating the value always changes it, so every call triggers a new pass.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
