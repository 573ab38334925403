/*
 * Requests a fresh measure of a constraint layout. Each invoke flips a shared boolean, false to
 * true or true to false, which the measure policy reads, and marks the constraint set dirty.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintLayoutRemeasureAction13(val remeasureRequesterState: MutableState<Boolean>, val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
        override fun invoke(): Unit = toggleRemeasure()

        // Flipping the state forces the layout to be measured again
        private fun toggleRemeasure() {
            remeasureRequesterState.value = !remeasureRequesterState.value
            // The set is flagged as changed, so the measure that the flip starts does not treat it
            // as up to date.
            constraintSet.knownDirty = true
        }
    }
