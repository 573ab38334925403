/*
 * Callback that requests remeasurement each time it runs. It inverts the shared Boolean state so
 * any measure pass reading it is invalidated, then flags the constraint set as dirty.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequester2(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        toggleRemeasure()
    }

    /**
     * Toggle remeasure and set [constraintSet] to dirty.
     */
    private fun toggleRemeasure() {
        // Inverting always yields a new value, even on consecutive calls, unlike setting a fixed
        // value.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
