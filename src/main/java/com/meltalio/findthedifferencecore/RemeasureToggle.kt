/*
 * Requests a remeasure when invoked, by flipping the shared boolean that measure policies read and
 * by marking the constraint set dirty.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Used as a callback to easily trigger a remeasure.
 */
internal class RemeasureToggle(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() = toggle()

    private fun toggle() {
        // Only the change matters, not which value results.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
