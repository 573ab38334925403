/*
 * Forces a remeasure by flipping the Boolean that measurement reads, and marks the constraint set
 * as dirty so it is applied again.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureToggle(val remeasureRequesterState: MutableState<Boolean>, val constraintSet: ConstraintSetForInlineDsl) :
    () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
