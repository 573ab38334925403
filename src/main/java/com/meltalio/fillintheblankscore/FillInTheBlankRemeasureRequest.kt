/*
 * Requests a new measure of the constraint layout by flipping the state that
 * FillInTheBlankMeasurePolicy reads and marking the inline constraint set dirty.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class FillInTheBlankRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Negating ensures the new value differs from the last one, e.g. false becomes true, so
        // the write always counts as a change.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
