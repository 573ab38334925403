/*
 * Forces the constraint layout to measure again: the measure policy reads remeasureRequesterState,
 * so each call invalidates that measurement.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a remeasure: toggles [remeasureRequesterState] and marks [constraintSet] as dirty.
 */
internal class DrawYourDoodleRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping instead of setting true changes the value on every call, for example
        // false→true→false.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
