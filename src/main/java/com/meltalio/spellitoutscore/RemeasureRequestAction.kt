/*
 * Forces a new measure pass by flipping the flag that measure reads and marking the constraint set
 * dirty.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequestAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke() {
        // Toggling, not assigning true, makes every call a real change.
        remeasureRequesterState.run { value = !value }
        constraintSet.knownDirty = true
    }
}
