/*
 * Remeasure request that flips a boolean state so its readers run again, and marks the inline
 * constraint set dirty.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasure(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // Negating rather than assigning true makes every call store a changed value.
        remeasureRequesterState.value = remeasureRequesterState.value.not();
        constraintSet.knownDirty = true;
    }
}
