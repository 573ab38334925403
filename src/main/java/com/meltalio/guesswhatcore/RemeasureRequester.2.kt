/*
 * Inverting the boolean always produces a new value, so any measure pass that read this state runs
 * again. knownDirty is also set on the constraint set.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequester(
        private val remeasureRequesterState: MutableState<Boolean>,
        private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.knownDirty = true
    }
}
