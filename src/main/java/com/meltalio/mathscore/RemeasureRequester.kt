@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Internal Adapted from [ConstraintLayout.kt]
 * Constraint layout adapted to run for multi measurable.
 */
internal class RemeasureRequester(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Flipping rather than assigning true guarantees a changed value, so every call invalidates
     * readers, even repeated ones.
     */
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Toggling the state requests a remeasure; the constraint set is marked dirty as well.
        constraintSet.knownDirty = true
    }
}
