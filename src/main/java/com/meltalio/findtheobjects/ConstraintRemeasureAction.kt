/*
 * Remeasure callback that flips the shared boolean read by ConstraintMeasurePolicy, invalidating
 * its measurement, and marks the constraint set as dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintRemeasureAction(val remeasureRequesterState: MutableState<Boolean>,private val constraintSet:ConstraintSetForInlineDsl):()->Unit{
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true

    }
}
