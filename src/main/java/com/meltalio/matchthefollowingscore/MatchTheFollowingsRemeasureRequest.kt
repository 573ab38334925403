/*
 * Forces a re-measure in a measure policy that reads remeasureRequester, and marks the constraint
 * set dirty.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class MatchTheFollowingsRemeasureRequest(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        // Toggling, rather than assigning true, gives the state a different value on every call,
        // so each call triggers a re-measure.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }

}
