/*
 * Takes a snapshot of the scope's current constraints as a RawConstraintSet. The first snapshot is
 * stored in both start and end, and later snapshots are offered to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends, and its result is ignored, so a snapshot the channel cannot
            // accept is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
