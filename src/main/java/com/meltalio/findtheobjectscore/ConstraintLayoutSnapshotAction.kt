/*
 * Captures the scope's current constraints as a raw set each time it runs after composition.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

// Seeds start and end with the first constraint snapshot; later snapshots are sent to the channel
internal class ConstraintLayoutSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states hold a set, each new snapshot goes to the channel without suspending.
        // The trySend result is ignored, so a full or closed channel drops it.
        if (start.value != null && end.value != null) {
            channel.trySend(rawConstraintSet)
        } else {
            // On a run where either state is null, both get the same snapshot, so start and end
            // begin identical.
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
