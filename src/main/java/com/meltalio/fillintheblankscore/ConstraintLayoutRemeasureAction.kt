/*
 * Forces a new measure pass by flipping remeasureRequester, which ConstraintLayoutMeasurePolicy
 * reads, and by marking the constraint set as dirty.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureAction(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag changes the value on every call, so every invocation notifies the
        // readers.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
