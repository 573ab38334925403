/*
 * Requests a new measure of a nested layout by toggling its remeasure flag and marking its
 * constraint set as changed.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class PuzzleLevelScreenRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        // Toggling rather than assigning true means every call changes the value, so repeated
        // calls still notify readers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Flags the inline constraint set as changed before the next measure runs.
        constraintSet.knownDirty = true
    }

}
