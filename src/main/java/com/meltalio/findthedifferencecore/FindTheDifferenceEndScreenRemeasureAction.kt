/*
 * Flips the Boolean so every call changes its value and triggers readers to remeasure, then marks
 * the inline constraint set dirty so it is rebuilt.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class FindTheDifferenceEndScreenRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) :
    Function0<Unit> {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
