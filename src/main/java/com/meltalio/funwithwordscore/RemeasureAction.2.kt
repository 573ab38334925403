/*
 * Asks the layout to measure again, since both measure policies read remeasureRequesterState, and
 * marks the constraint set dirty.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val state = remeasureRequesterState
        // Negating the flag changes its value on every call, so each call invalidates whatever
        // reads it.
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
