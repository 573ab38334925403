/*
 * Requests a new measure by toggling remeasureRequesterState, which is read in the measure of
 * FindTheObjectsEndScreenConstraintLayout7, and marks the constraint set as dirty.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class FindTheObjectsEndScreenConstraintLayout8(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
