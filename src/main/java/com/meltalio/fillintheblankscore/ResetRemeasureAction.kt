/*
 * Toggles the remeasure state read during measurement, so that it differs on every call, and flags
 * the inline constraint set as dirty.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ResetRemeasureAction(
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
