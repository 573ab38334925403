/*
 * Forces a remeasure: flipping the boolean invalidates measure passes that read it, and marking
 * the constraint set dirty makes the next measure apply it again.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** @suppress */
@PublishedApi
internal class CountTheObjectsEndScreenConstraintLayout8(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
): () -> Unit{
    override fun invoke() {
        remeasureRequesterState.run { value = !value }
        constraintSet.knownDirty = true
    }
}
