/*
 * Each run wraps the layout scope's cloned container object in a RawConstraintSet. If either start
 * or end is null, both are set to that one instance. Otherwise the snapshot is offered to the
 * channel with trySend, which does not suspend and leaves the snapshot unsent if the channel
 * refuses it.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetSnapshotAction (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val newSnapshot =
            RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are queued for animation.
        if (start.value == null || end.value == null) {
            start.value = newSnapshot
            end.value = start.value
        } else {
            channel.trySend(newSnapshot)
        }
    }
}
