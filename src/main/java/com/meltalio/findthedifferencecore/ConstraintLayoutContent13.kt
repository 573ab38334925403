/*
 * A no-argument callback that asks for a new measure by flipping the flag
 * ConstraintLayoutContent12 reads, and that marks the constraint set as dirty.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutContent13(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
    ) : Function0<Unit> {
        override fun invoke() {
            // Toggling the state forces a new measure pass
            remeasureRequesterState.value = remeasureRequesterState.value.not()
            constraintSet.knownDirty = true
        }
    }
