/*
 * Callback that forces the start screen's ConstraintLayout to measure again.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TriviaFunStartScreenConstraintLayout8 (
        private val remeasureRequesterState: MutableState<Boolean>,
        private val constraintSet: ConstraintSetForInlineDsl): Function0<Unit> {
    override fun invoke() {
        // Request remeasure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set for re-evaluation on that next measure.
        constraintSet.knownDirty = true
    }
}
