package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Snapshots the scope's constraints; the first snapshot seeds start and end, later ones go to the channel. */
private class SnapshotSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val snapshot = RawConstraintSet(
            scope.containerObject.clone()
        )
        // trySend never suspends; a snapshot the channel cannot accept right now is not delivered.
        if (start.value != null && end.value != null) {
            channel.trySend(snapshot)
        } else {
            // The first snapshot seeds both ends, so start and end hold the same object until
            // later snapshots arrive.
            start.value = snapshot
            end.value = start.value
        }
    }
}
