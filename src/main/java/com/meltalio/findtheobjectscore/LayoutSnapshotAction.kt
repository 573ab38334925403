package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Snapshots the scope's current constraints: the first snapshot seeds [start] and [end],
 * later ones are sent to [channel].
 */
internal class LayoutSnapshotAction(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first run seeds start and end with the same set. Later snapshots are offered without
        // suspending, and a failed send drops the set.
        if (start.value != null && end.value != null) {
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
