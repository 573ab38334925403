/*
 * Asks for a new measure pass: flipping the Boolean changes state that the measure policy reads,
 * and knownDirty flags the constraint set as changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SpellItOutEndScreenRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override operator fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        this.constraintSet.knownDirty = true
    }
}
