package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Triggers a remeasure call in a ConstraintLayout-based UI.
 *
 * @param remeasureRequesterState A mutable state boolean variable (`remeasureRequesterState`)
 * used to trigger a remeasure call.
 * @param constraintSet The `ConstraintSetForInlineDsl` object belonging to the composable
 * defining the constraints of this layout.
 *
 * __NOTE__: `ConstraintSetForInlineDsl` provides the API to define the constraints for a ConstraintLayout using the Inline DSL.
 */
internal class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    /**
     * This method is called to trigger a remeasurement of the layout.
     *
     * 1. It toggles the `remeasureRequesterState` which is used to trigger the UI update.
     * 2. It sets `knownDirty` to true on the `ConstraintSetForInlineDsl` object, marking the constraint set as dirty.
     */
    override fun invoke() {
        // Flipping the value guarantees it differs from the last one read, so a measure pass that
        // read it is invalidated.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set as dirty, so the next measure recomputes constraints instead of
        // reusing earlier results.
        constraintSet.knownDirty = true
    }
}
