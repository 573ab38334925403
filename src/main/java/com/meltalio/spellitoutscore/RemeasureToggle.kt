/*
 * Each call flips the remeasure flag, which invalidates measure passes that read it, and sets
 * knownDirty on the constraint set for that pass.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureToggle(val remeasureRequesterState: MutableState<Boolean>, val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
