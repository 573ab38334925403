/*
 * Clones the scope's current container into a RawConstraintSet on each call. While start or end is
 * still null, the clone seeds both states; afterwards each clone goes to the channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class MatchTheFollowingsConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())

        // The first snapshot seeds both states; later snapshots are sent to the channel
        if (start.value == null || end.value == null) {
            start.value = snapshot
            end.value = start.value
        } else {
            // trySend never suspends; a full or closed channel drops this snapshot.
            channel.trySend(snapshot)
        }
    }
}
