/*
 * Requests a remeasure of a constraint layout by toggling a shared boolean state and marking the
 * inline constraint set dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    /**
     * Each call inverts the flag, so what counts is the change and not its value.
     */
    override fun invoke() {
        // Flipping the state forces a remeasure of the layout
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
