@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** Requests a remeasure by toggling the state and marking the constraint set dirty. */
internal class TapAndLearnQuestionScreenRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Flipping the value always changes it, so the measure policy that reads this state is
        // invalidated.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the constraint set dirty, so the next measurement does not treat it as unchanged.
        constraintSet.knownDirty = true
    }
}
