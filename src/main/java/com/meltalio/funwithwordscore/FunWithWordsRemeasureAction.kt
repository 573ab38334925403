/*
 * Requests a new measure pass and flags the constraint set as dirty.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class FunWithWordsRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl
) :
    () -> Unit {
    override fun invoke() {
        // Flipping the value rather than setting it to true makes it change on every call, so each
        // call notifies the readers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        this.constraintSet.knownDirty = true
    }
}
