/*
 * Requests a remeasure by flipping the boolean, which changes its value on every call. Setting
 * knownDirty marks the constraint set as needing rebuilding.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {

        remeasureRequesterState.value = (remeasureRequesterState.value.not())
        constraintSet.knownDirty = true

    }
}
