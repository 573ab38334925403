// ConstraintSetForInlineDsl is a published-API internal of constraintlayout-compose.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequester18(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke() {
        // Negating the flag makes each call a real change of value, which makes the measure
        // policies that read it run again.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // The constraint set is also flagged dirty, so the next measure does not treat it as
        // unchanged.
        constraintSet.knownDirty = true
    }

}
