/*
 * Forces remeasurement: inverting the Boolean always changes the state read during measure, and
 * knownDirty marks the constraint set for re-evaluation.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class `WhatIsThisEndScreenConstraintLayoutRemeasure`(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override operator fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
