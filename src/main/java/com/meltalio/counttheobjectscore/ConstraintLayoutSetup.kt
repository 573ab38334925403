/*
 * Snapshots the scope's current constraints as a RawConstraintSet each time it runs. While start
 * or end is still null, the snapshot seeds both with the same set; once both are set, later
 * snapshots go to the channel instead.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintLayoutSetup(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val holder = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = holder
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel is full or closed, this snapshot is not
            // delivered.
            channel.trySend(holder)
        }
    }
}
