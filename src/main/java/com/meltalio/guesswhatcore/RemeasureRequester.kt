package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

    internal class RemeasureRequester(
        private val remeasureRequesterState: MutableState<Boolean>,
        private val constraintSet: ConstraintSetForInlineDsl
    ) : () -> Unit {
        /**
         * Flipping the flag changes state that measure reads, forcing a new pass. The set is
         * marked dirty so it gets solved again.
         */
        override fun invoke() {
            // we just toggle between true or false by negating its current value:
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.knownDirty = true
        }
    }
