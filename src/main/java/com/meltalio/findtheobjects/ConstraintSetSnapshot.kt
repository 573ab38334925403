package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * The first call stores one snapshot in both states. Every later call sends a fresh snapshot
 * instead.
 */
private class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // Snapshot the current ConstraintSet
        val rawConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )

        // Fill both snapshot states first; once both are set, send the snapshot through the channel.
        if (start.value != null && end.value != null) {
            // trySend never suspends. If the channel cannot accept the snapshot now, it is
            // dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // end holds the same instance as start.
            end.value = start.value
        }
    }
}
