/*
 * Each call captures the layout scope's current constraints as a RawConstraintSet. The first
 * capture fills both the start and end states. Every later capture is offered to the channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotSender(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are reset together, so the pair is never left half
        // set.
        if (start.value == null || end.value == null) {
            // Reset both snapshots to the new one
            start.value = snapshot
            end.value = start.value
        } else {
            // trySend never suspends, and its result is ignored, so a snapshot the channel cannot
            // take right now is not sent.
            channel.trySend(snapshot)
        }
    }
}
