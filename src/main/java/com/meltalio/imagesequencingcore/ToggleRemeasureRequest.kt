/*
 * Requests a remeasure by flipping a boolean state that measurement reads. It also flags the
 * constraint set as dirty so the set is rebuilt.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

 internal class ToggleRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
     override fun invoke() {
         remeasureRequesterState.value = !remeasureRequesterState.value
         constraintSet.knownDirty = true
     }
}
