/*
 * Requests a new measure by inverting the shared boolean, so the value changes on every call
 * (false becomes true, true becomes false). Any reader, such as PuzzleMeasurePolicy, then reruns,
 * and marking the constraint set dirty makes it be treated as changed.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.Unit
import kotlin.jvm.functions.Function0

internal class PuzzleRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}
