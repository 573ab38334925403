/*
 * Snapshots the scope's container object into a RawConstraintSet on each call. While start or end
 * is still null, the snapshot seeds both with the same set. Once both are set, later snapshots go
 * to the channel instead.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Action to synchronize the cloned container state with start/end refs and channel.
 */
internal class ConstraintSyncAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    
    override fun invoke() {
        val container = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend; if the channel cannot take the set, this snapshot is not
            // delivered.
            channel.trySend(container)
        } else {
            start.value = container
            end.value = start.value
        }
    }
}
