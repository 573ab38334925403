/*
 * Forces the layout to measure again by changing a state the measure policy reads and by flagging
 * the constraint set as dirty.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class WhatIsThisRemeasureBlock(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl) : Function0<Unit> {
    override fun invoke() {
        // Toggling instead of assigning true guarantees the value changes on every call, so every
        // call is seen as a write.
        remeasureRequesterState.value = !remeasureRequesterState.value

        constraintSet.knownDirty = true
    }
}
