/*
 * Callback that requests remeasurement by flipping the shared boolean the measure policies read
 * and by marking the inline constraint set dirty.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class RemeasureRequester(
    private val remeasureRequesterRef: MutableState<Boolean>,
    private val set: ConstraintSetForInlineDsl
) :
    () -> Unit {
    override fun invoke() {
        remeasureRequesterRef.value = !remeasureRequesterRef.value
        set.knownDirty = true
    }
}
