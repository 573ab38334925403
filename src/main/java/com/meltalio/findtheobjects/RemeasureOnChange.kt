/*
 * A callback that forces a new remeasure request and marks the inline constraint set dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

@Suppress("EXPERIMENTAL_API_USAGE")
internal class RemeasureOnChange(val remeasureRequesterState: MutableState<Boolean>, val constraintSet: ConstraintSetForInlineDsl) :
    () -> Unit {
    override fun invoke() {
        // Negating the value guarantees that every call produces a different value.
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.knownDirty = true
    }
}
