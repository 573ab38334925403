/*
 * Copies the layout scope's constraint container into a RawConstraintSet. The first copy seeds
 * both start and end, and later copies are offered to the channel without suspending.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SpellingMasterEndScreenSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // Once both states hold a set, snapshots go to the channel; trySend returns a failure
        // instead of suspending when the channel cannot accept one.
        if (start.value != null && end.value != null)
            channel.trySend(snapshot)
        else {
            start.value = snapshot
            // end gets the same snapshot as start, so both states begin equal.
            end.value = start.value
        }
    }
}
