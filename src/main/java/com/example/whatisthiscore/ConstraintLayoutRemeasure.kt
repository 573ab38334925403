/*
 * Requests a remeasure by flipping the Boolean state that measure policies read and by marking the
 * inline constraint set dirty.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private data class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.apply { value = !value }
        constraintSet.knownDirty = true
    }
}
