/*
 * Forces the constraint layout to measure again and rebuilds its inline constraint set.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(val remeasureRequesterState: MutableState<Boolean>, val constraintSet: ConstraintSetForInlineDsl): () -> Unit {
    override fun invoke() {
        // Toggling makes sure the new value always differs from the old one, so readers of this
        // state in measure are invalidated.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
