/*
 * Requests a fresh measurement: flipping the boolean invalidates MathEndScreenMeasurePolicy, which
 * reads it, and knownDirty flags the constraint set as changed.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class MathEndScreenRemeasureAction(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value // toggled to request a remeasure
        constraintSet.knownDirty = true
    }
}
