/*
 * Invoking this requests a new measure pass and marks the constraint set as needing a solve.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasureAction(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl): ()->Unit {
    override fun invoke() {
            val remeasureRequesterState = remeasureRequesterState
            // Negating the value makes each call a real change that the measure policy's read
            // observes.
            remeasureRequesterState.value = remeasureRequesterState.value.not()
            constraintSet.knownDirty = true

    }
}
