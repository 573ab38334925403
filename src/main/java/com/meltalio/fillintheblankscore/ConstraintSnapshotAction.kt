/*
 * Captures a copy of the layout scope's container as a RawConstraintSet each time it runs. The
 * first capture seeds both start and end, while later captures are sent to the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // If only one of start and end is set, this falls to the else branch and both are
        // overwritten.
        if (start.value != null && end.value != null) {
            channel.trySend(snapshot)
        } else {
            start.value = snapshot
            // End gets the same snapshot as start, so both begin identical.
            end.value = start.value
        }
    }
}
