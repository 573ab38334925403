/*
 * Requests a fresh measure. Flipping the Boolean state changes its value on every call, and
 * marking the inline constraint set dirty makes the next measure treat it as changed.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class WhatIsThisEndScreenRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val compoConstraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Flipping the flag forces the measure policy to run again
        remeasureRequesterState.value = !remeasureRequesterState.value
        compoConstraintSet.knownDirty = true
    }
}
