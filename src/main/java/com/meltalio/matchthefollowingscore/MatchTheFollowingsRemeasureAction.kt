/*
 * Callback that forces the constraint layout to measure again: it flips remeasureRequesterState,
 * which the measure policy reads, and marks the constraint set knownDirty.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class MatchTheFollowingsRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {


    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value // trigger remeasure
        constraintSet.knownDirty = true

    }



}
