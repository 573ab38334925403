package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.internal.Lambda

/**
 * Flips the requester state so the layout gets measured again and marks the constraint set dirty.
 */
internal class WhatIsThisEndScreenConstraintLayout3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Negating always changes the value, so every reader is invalidated and measuring runs
        // again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Makes the constraint set be applied again on the next measure.
        constraintSet.knownDirty = true
    }
}
