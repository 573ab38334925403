/*
 * Snapshots the scope's current constraints, with the same start, end and channel rules as the
 * SideEffect in ConstraintLayoutContent.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Clones the container so later scope changes do not alter the stored snapshot.
        val set = RawConstraintSet(scope.containerObject.clone())
        // On the first call both are null, so start and end get the same set; on later calls the
        // set is offered to the channel instead.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
