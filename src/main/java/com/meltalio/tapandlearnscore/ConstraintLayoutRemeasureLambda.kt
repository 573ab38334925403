/*
 * Requests a ConstraintLayout re-measure by flipping a Boolean state that measurement reads.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set dirty so it is rebuilt on the next measure.
        constraintSet.knownDirty = true
    }
}
