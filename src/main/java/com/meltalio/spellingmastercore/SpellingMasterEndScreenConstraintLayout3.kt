/*
 * Callback that forces the constraint layout to measure again and rebuild its constraints, by
 * flipping a boolean remeasure state and flagging the inline constraint set as dirty.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SpellingMasterEndScreenConstraintLayout3(private val remeasureRequesterState: MutableState<Boolean>,
                                                        private val constraintSet:ConstraintSetForInlineDsl) : () -> Unit {
    /**
     * Flipping the flag rather than assigning a fixed value makes the state differ from its old
     * value on every call.
     */
    override fun invoke() {
        // Request remeasure of this MeasurePolicy
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Mark ConstraintSet dirty
        constraintSet.knownDirty = true
    }
}
