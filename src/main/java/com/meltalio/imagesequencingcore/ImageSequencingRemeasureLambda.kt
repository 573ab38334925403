/*
 * Flipping the boolean gives it a new value on every call, so a measure pass that reads it runs
 * again. Setting knownDirty makes that pass rebuild the constraints.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Lambda that toggles the remeasureRequesterState, which triggers a remeasure.
 */
internal class ImageSequencingRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke(): Unit {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
