/*
 * Returns a callback that forces a remeasure: it toggles the boolean to invalidate every reader of
 * that state, and it flags the constraint set dirty.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal fun TapAndLearnEndScreenRemeasureRequest(
    remeasureRequesterState: MutableState<Boolean>,
    constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    val remeasureRequester: () -> Unit = {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
    return remeasureRequester
}
