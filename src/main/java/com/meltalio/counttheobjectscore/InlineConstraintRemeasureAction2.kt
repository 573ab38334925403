/*
 * Remeasure request: flipping the boolean changes its value and so invalidates any measure pass
 * reading it. Setting knownDirty flags the inline constraint set as changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

internal class InlineConstraintRemeasureAction2(
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl,
) : () -> kotlin.Unit {
    override fun invoke() {
        this.remeasureRequesterState.value = !this.remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
