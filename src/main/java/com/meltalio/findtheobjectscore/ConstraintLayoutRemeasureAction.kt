/*
 * Holds a shared Boolean state and a constraint set, and on each invoke inverts the state and
 * marks the constraint set as known dirty, with no return value.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ConstraintLayoutRemeasureAction(remeasureRequesterState: MutableState<Boolean?>, constraintSet: ConstraintSetForInlineDsl) :
    Lambda<Unit>(0), Function0<Unit> {

    /**
     * The state must hold a non-null value before invoke, because a null value makes the !! throw
     * a NullPointerException.
     */
    private val remeasureRequesterState: MutableState<Boolean?>
    private val constraintSet: ConstraintSetForInlineDsl

    override fun invoke() {
        // Flipping the state value triggers a remeasure of the layout
        remeasureRequesterState.value = !remeasureRequesterState.value!!
        constraintSet.knownDirty = true

    }

    init {
        this.remeasureRequesterState = remeasureRequesterState
        this.constraintSet = constraintSet
    }
}
