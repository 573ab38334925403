/*
 * Requests a re-measure: flipping the flag always changes its value, and the constraint set is
 * marked dirty for the next measure pass.
 */
package com.meltalio.spellingmastercore

internal class SpellingMasterEndScreenConstraintLayout8(
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.ConstraintSetForInlineDsl
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): kotlin.Unit {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
