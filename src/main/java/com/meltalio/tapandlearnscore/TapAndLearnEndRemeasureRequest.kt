/*
 * Asks for a fresh measure by flipping the flag the measure policy reads and marking the
 * constraint set dirty.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class TapAndLearnEndRemeasureRequest(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        // Toggling changes the value on every call, for example false to true and then back to
        // false.
        remeasureRequesterState.value = !this.remeasureRequesterState.value
        this.constraintSet.knownDirty = true
    }
}
