/*
 * Requests a new ConstraintLayout measurement by toggling the Boolean state that
 * ConstraintMeasurePolicy reads while measuring, and sets knownDirty to true on the constraint set
 * each time.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureTrigger(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the flag forces a new measure pass.
        remeasureRequesterState.value = !this.remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
