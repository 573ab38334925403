package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Callback that forces the inline-DSL ConstraintLayout to measure again.
 */
class SpellingMasterEndScreenRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Flipping rather than setting true guarantees a changed value on every call.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
