@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    /**
     * Toggling means the value changes on every call, so readers are always invalidated.
     */
    override fun invoke() {
        // This will cause re-measure and re-layout
        remeasureRequesterState.value = !remeasureRequesterState.value

        // Marks the constraint set as dirty so it is fully re-evaluated
        constraintSet.knownDirty = true
    }
}
