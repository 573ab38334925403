package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.functions.Function0

/**
 * Lambda invoked to force a re-measure/re-layout: flips [remeasureRequester] and marks the
 * [constraintSet] as known dirty so [ConstraintLayoutMeasurePolicy] re-runs its measuring pass.
 */
class RemeasureRequest(
    private val remeasureRequester: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Toggling guarantees a different value on every call, so readers of the state are always
        // invalidated.
        remeasureRequester.value = !remeasureRequester.value
        constraintSet.knownDirty = true
    }
}
