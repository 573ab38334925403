/*
 * Side-effect action that snapshots the scope's container after composition. The first snapshot
 * seeds both start and end, and later snapshots are sent to the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val snapshot: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = snapshot
            end.value = start.value
        } else {
            // trySend never suspends, so if the channel is full or closed this snapshot is
            // dropped.
            channel.trySend(snapshot)
        }
    }
}
