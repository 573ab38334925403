/*
 * Callback that forces the layout to be measured again. Flipping the boolean invalidates any
 * measure pass that read it, and marking the constraint set as known dirty makes that pass
 * re-apply the constraints.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {

        // Toggling the state triggers a new measure pass
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
