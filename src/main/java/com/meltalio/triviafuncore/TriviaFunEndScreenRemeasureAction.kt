/*
 * Requests a new measure of the end screen layout. Flipping the Boolean always changes its value
 * (true to false, then back), so TriviaFunEndScreenMeasurePolicy, which reads it while measuring,
 * runs again.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TriviaFunEndScreenRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        // flip remeasureRequesterState and mark the constraint set as dirty
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
