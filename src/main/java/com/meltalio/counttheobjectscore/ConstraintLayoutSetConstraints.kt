/*
 * Each call wraps a clone of the scope's container in a new RawConstraintSet and routes it. While
 * start or end is null, both are set to that one set. After that, every later set goes to the
 * channel without suspending.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

    // Publishes the current constraints: the first set goes to start and end, later ones to the channel
    internal class ConstraintLayoutSetConstraints(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
    ) : () -> Unit {
        override fun invoke() {
            val state = RawConstraintSet(scope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // If trySend cannot deliver, its result is not checked and this snapshot is simply
                // not passed on.
                channel.trySend(state)
            } else {
                start.value = state
                // End gets the same object as start, so from the next call on both are non-null
                // and snapshots take the channel path.
                end.value = start.value
            }
        }
    }
