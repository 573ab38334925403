/*
 * Forces a new measure pass by flipping a boolean the measure policy reads, for example false to
 * true, and by marking the inline constraint set dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class PuzzleEndScreenRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val intValue = remeasureRequesterState.value
        remeasureRequesterState.value = !intValue
        constraintSet.knownDirty = true
    }
}
