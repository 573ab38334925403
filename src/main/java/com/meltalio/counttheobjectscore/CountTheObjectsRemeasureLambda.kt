/*
 * Requests a remeasure by flipping a boolean state that measure code can observe, and marks the
 * constraint set dirty.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class CountTheObjectsRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    /**
     * To be called to trigger a remeasure request
     */
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value;
        constraintSet.knownDirty = true;
    }
}
