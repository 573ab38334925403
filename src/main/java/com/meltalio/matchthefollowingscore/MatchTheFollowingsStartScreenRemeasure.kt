/*
 * Requests a new measure: it flips remeasureRequester, a state the measure policy reads, and sets
 * knownDirty on the constraint set.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class MatchTheFollowingsStartScreenRemeasure(private val remeasureRequester: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) :
    Function0<Unit> {
    override fun invoke() {
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
