/*
 * Does the same as RemeasureToggle: it inverts the flag from true to false or back, re-running
 * measures that read it, and sets knownDirty.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureToggleCopy(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = (!remeasureRequesterState.value)
        constraintSet.knownDirty = true
    }
}
