package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction constructor(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // Clones the container so that the later scope.reset() in each composition cannot alter a
        // snapshot already stored or sent.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both start and end; later snapshots go to the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend; if the channel is full or closed, this snapshot is
            // dropped.
            channel.trySend(rawConstraintSet)
            return
        }
        start.value = rawConstraintSet
        // Both states hold the same instance, not two copies.
        end.value = start.value
    }
}
