package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Takes a snapshot of the ConstraintLayout constraints.
 * The first snapshot fills both start and end; later snapshots are sent to the channel.
 * 
 * @param scope The ConstraintLayoutScope whose container object is copied
 * @param start Mutable state holding the start constraint set
 * @param end Mutable state holding the end constraint set
 * @param channel Channel for sending constraint set updates
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * Runs as a side effect after each composition of the layout content. The first run seeds
     * start and end; every later run sends a new snapshot to the channel.
     */
    override fun invoke() {
        // Wraps a clone of the container rather than the container itself, which scope.reset()
        // reuses on every composition.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // The trySend result is ignored, so a snapshot the channel does not accept is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // End holds the same instance as start, so both begin equal.
            end.value = start.value
        }
    }
}
