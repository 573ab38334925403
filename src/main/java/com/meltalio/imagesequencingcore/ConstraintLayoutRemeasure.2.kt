/*
 * Forces a new measure: flipping the flag always stores a different value (true to false, false to
 * true), so readers are notified on each call, and knownDirty marks the inline constraint set as
 * changed.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
