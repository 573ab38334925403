/*
 * Requests a new layout pass by toggling the shared remeasure flag, which a measure policy reads,
 * and by marking the constraint set dirty.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class MatchTheFollowingsRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag forces the measure policy to run again
        remeasureRequesterState.value = !remeasureRequesterState.value;
        // Marks the constraint set as changed, so its constraints are applied again on the next
        // measure.
        constraintSet.knownDirty = true;
    }
}
