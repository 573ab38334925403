/*
 * Runs as a side effect after composition. It snapshots the scope's container constraints, stores
 * the first snapshot in the start and end states, and sends each later one on the channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetCapture(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : Function0<Unit> {
    override fun invoke() {
        // The container is cloned so that the snapshot is a separate object from the scope's live
        // container.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first set becomes both start and end; later ones are sent on the channel
        if (start.value != null && end.value != null) {
            // trySend does not suspend. If the channel cannot take the set, it is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // end is read back from start, so both states hold the same instance.
            end.value = start.value
        }
    }
}
