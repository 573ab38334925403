/*
 * Captures the layout's current constraints as a RawConstraintSet after composition, seeding start
 * and end on first use and sending later sets through the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

    internal class ConstraintSetCapture(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
    ) : () -> Unit {
        override fun invoke() {
            val set = RawConstraintSet(scope.containerObject.clone())
            // Example: on the first call start is null, so both states get S1; a later S2 goes out
            // with trySend, which does not suspend.
            if (start.value == null || end.value == null) {
                start.value = set
                end.value = start.value
            } else {
                channel.trySend(set)
            }
        }
    }
