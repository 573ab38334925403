package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Takes a snapshot of the current constraints; the first one fills start and end, later ones go to the channel.
internal class ConstraintLayoutSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The constraints are read from the scope's container at the moment this runs, after the
        // content has declared them.
        val self = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot fills start and end with the same set. Every later snapshot goes to
        // the channel.
        if (start.value == null || end.value == null) {
            start.value = self
            end.value = this.start.value
        } else {
            // trySend does not suspend, and a set the channel cannot accept is dropped.
            this.channel.trySend(self)
        }
    }
}
