/*
 * Returns a callback that flips remeasureRequesterState, which the measure policies observe, and
 * marks the constraint set dirty, so each call triggers a new measure pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal fun ConstraintLayoutRemeasure(
    remeasureRequesterState: MutableState<Boolean>,
    constraintSet: ConstraintSetForInlineDsl
): () -> Unit = {
    remeasureRequesterState.value = !remeasureRequesterState.value
    constraintSet.knownDirty = true
}
