package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * The `ConstraintLayoutRemeasureRequest` class is a helper class for requesting a recalculation of ConstraintLayout sizes
 */

internal class ConstraintLayoutRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Only the change matters, not the value. The write invalidates the measure pass that
        // reads this state.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set for re-application on the next measure.
        constraintSet.knownDirty = true
    }

}
