/*
 * Requests a remeasure. Flipping the boolean always changes its value, which invalidates the
 * measure policy that reads it, and marking the constraint set dirty makes that pass reapply it.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SpellItOutEndScreenRemeasureCallback(
    @Suppress("AutoBoxing") private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        @Suppress("AutoboxingStateCreation")
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
