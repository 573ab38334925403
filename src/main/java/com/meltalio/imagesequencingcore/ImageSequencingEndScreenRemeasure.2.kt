package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ImageSequencingEndScreenRemeasure(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Negating rather than assigning true makes every call a real change, even repeated ones.
        remeasureRequesterState.value = !remeasureRequesterState.value

        // Flip the requester state to trigger a remeasure and mark the
        // constraint set dirty so the constraints are re-applied.
        constraintSet.knownDirty = true

    }
}
