/*
 * Forces a new ConstraintLayout measure. Negating the flag always changes its value (false to
 * true, true to false) for readers, and knownDirty marks the inline constraint set as dirty.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

import kotlin.Unit

internal class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val state = remeasureRequesterState
        state.value = !(state.value)
        constraintSet.knownDirty = true
    }
}
