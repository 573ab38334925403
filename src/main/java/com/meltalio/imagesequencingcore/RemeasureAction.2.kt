package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureAction(
    private var remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the state forces the layout to be measured again
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marks the inline constraint set dirty so the next measure pass treats its constraints as
        // changed.
        constraintSet.knownDirty = true
    }
}
