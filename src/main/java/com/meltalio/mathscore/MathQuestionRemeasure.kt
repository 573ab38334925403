package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a remeasure of the ConstraintLayout and marks its constraint set dirty.
 */
internal class MathQuestionRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    /**
     * Flipping the flag always changes its value, so the measure policy is invalidated; knownDirty
     * forces constraints to be reapplied.
     */
    override fun invoke() {
        remeasureRequesterState.value =
            !remeasureRequesterState.value // requesting remeasure
        constraintSet.knownDirty = true
    }
}
