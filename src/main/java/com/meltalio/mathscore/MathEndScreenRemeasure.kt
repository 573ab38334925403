package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

 internal class MathEndScreenRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Flipping the flag changes its value on every call, so each call invalidates measurement.
     */
    override fun invoke() {
        // Trigger remeasure in ConstraintLayout
        remeasureRequesterState.value = !remeasureRequesterState.value

        // Invalidate the caches with the help of ConstraintSet
        constraintSet.knownDirty = true
    }
 }
