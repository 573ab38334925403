/*
 * Callback that forces a fresh measurement. It flips the boolean that
 * GuessWhatEndConstraintMeasurePolicy reads, and it marks the inline constraint set as dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class GuessWhatEndConstraintRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        val remeasureInvalidationRequesterState = remeasureRequesterState
        // Flipping the value instead of setting true changes it on every call (false→true→false),
        // so each call triggers invalidation.
        remeasureInvalidationRequesterState.value = !remeasureInvalidationRequesterState.value
        constraintSet.knownDirty = true
    }
}
