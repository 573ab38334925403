/*
 * Turns the constraints in a ConstraintLayoutScope into a RawConstraintSet each time it is
 * invoked, and routes the result by whether start and end are already set.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first snapshot becomes both start and end; later snapshots are sent to the channel.
internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // After the first call sets both states, every later call takes this branch.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a snapshot the channel
            // cannot take is dropped.
            channel.trySend(snapshot)
        } else {
            start.value = snapshot
            // End holds the same object as start, so the two begin identical.
            end.value = start.value
        }
    }
}
