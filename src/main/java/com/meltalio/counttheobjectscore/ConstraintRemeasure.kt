/*
 * Forces a constraint layout to measure again by flipping a boolean state that the measure policy
 * reads and marking the constraint set as dirty.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke() {
        // Trigger re-measurement by toggling the state used in measure()
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
