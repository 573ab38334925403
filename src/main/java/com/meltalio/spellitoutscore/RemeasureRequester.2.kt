/*
 * Requests a new measure pass and marks the constraint set dirty so it gets rebuilt.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Toggling guarantees a change on every call (false, true, false), which lets measure
        // re-run again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        @Suppress("DEPRECATION_ERROR")
        constraintSet.knownDirty = true
    }
}
