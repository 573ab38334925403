package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Flipping the value always yields a change, so every call triggers a new measure pass.
 */
internal class RemeasureAction13(private val remeasureRequesterState: MutableState<Boolean>,
                                 private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit>{
    override fun invoke() {
        // toggling the state makes the measure policy, which reads it, run again
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
