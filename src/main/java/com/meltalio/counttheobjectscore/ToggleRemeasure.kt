/*
 * Flips the remeasure flag that the measure policy reads, so a new measure is requested, and marks
 * the constraint set as knownDirty.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke() {
        with(remeasureRequesterState) {
            // Negating the value ensures every call changes the state, for example true to false
            // and back, so no request is lost.
            value = !value
            constraintSet.knownDirty = true
        }
    }
}
