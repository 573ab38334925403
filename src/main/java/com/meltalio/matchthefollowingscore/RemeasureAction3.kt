/*
 * Callable that triggers a remeasure: it toggles the requester state that measure reads and marks
 * the constraint set knownDirty.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : (() -> Unit) {
    override fun invoke() = toggleRemeasure()

    fun toggleRemeasure() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marking the set dirty makes it be evaluated again, not just re-measured.
        constraintSet.knownDirty = true
    }
}
