/*
 * Forces a remeasure and marks the inline constraint set as dirty.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequester(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // The new value is never used. Toggling changes the state, and that is enough for any
        // measure block that reads it to run again.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
