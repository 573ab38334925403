/*
 * Callback that forces a new constraint solve. It toggles the Boolean state that measure passes
 * read, and it marks the constraint set dirty so the next measure rebuilds it instead of reusing
 * it.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class WhatIsThisQuestionConstraintRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override operator fun invoke() {
        // Flipping the state invalidates the measure pass that reads it
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
