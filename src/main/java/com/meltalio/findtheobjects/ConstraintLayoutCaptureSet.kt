/*
 * Snapshots the scope's container object into a RawConstraintSet each time it is invoked. The
 * first snapshot seeds both start and end, and later snapshots go to the channel once both are
 * set.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutCaptureSet (
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
    ) : Function0<Unit> {
        override operator fun invoke() {
            // set the state of the ConstraintSet
            val current = RawConstraintSet(scope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // hand the new set to the channel
                channel.trySend(current)
            } else {
                // run initial layout
                start.value = current
                // After this line, end holds the same set object as start.
                end.value = start.value
            }
        }
    }
