/*
 * Callback that forces the paired measure policy to measure again.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TriviaFunQuestionRemeasureRequest(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // The value is flipped rather than set to true, so every call changes the state, even a
        // repeated one.
        remeasureRequester.value = !remeasureRequester.value
        // Marks the constraint set as changed for the next measure.
        constraintSet.knownDirty = true
    }
}
