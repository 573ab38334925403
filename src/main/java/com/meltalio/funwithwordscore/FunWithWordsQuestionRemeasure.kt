/*
 * Callback that requests a new measure pass by toggling a boolean state, which invalidates its
 * readers, and flags the inline constraint set as dirty.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class FunWithWordsQuestionRemeasure (
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl

    ) : () -> Unit {
    override fun invoke() {
        val remeasureRequesterState: MutableState<Boolean> = remeasureRequesterState
        // The value is flipped, not set to true, so it changes on every call and each call
        // triggers a remeasure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
