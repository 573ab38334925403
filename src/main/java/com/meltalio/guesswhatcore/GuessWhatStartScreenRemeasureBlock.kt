/*
 * Requests a fresh layout: flipping the boolean re-runs measure, which reads it, and the
 * constraint set is flagged dirty for that pass.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class GuessWhatStartScreenRemeasureBlock(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
