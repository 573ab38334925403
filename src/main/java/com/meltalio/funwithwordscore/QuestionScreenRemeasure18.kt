/*
 * Requests another measure pass by toggling a Boolean state and marking the constraint set dirty
 * so it is applied again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class QuestionScreenRemeasure18(
    @JvmField val remeasureRequesterState: MutableState<Boolean>,
    @JvmField val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        // Toggling rather than setting true changes the value on every call, so readers always see
        // an update.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
