package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Calling this flips a flag that the measure policy reads, which invalidates its measure pass.
 */
private class RemeasureRequest2(
    /**
     * A state variable read by the measure policy; toggling it makes the measure block run again.
     */
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // A negated value always differs from the current one, so each call invalidates the
        // measure block.
        remeasureRequesterState.value = !remeasureRequesterState.value

        // trigger remeasure.
        constraintSet.knownDirty = true
    }
}
