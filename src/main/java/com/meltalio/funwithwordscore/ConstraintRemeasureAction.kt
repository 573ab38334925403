/*
 * Forces a constraint layout to remeasure. Flipping the Boolean changes a state that measurement
 * reads, and marking the constraint set as known dirty makes it be applied again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintRemeasureAction(private val remeasureRequesterState: androidx.compose.runtime.MutableState<kotlin.Boolean>, private val constraintSet: ConstraintSetForInlineDsl):

    Function0<kotlin.Unit> {

    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
