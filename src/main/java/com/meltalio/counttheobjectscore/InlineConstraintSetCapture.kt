/*
 * Snapshots the scope's container object into a RawConstraintSet on each call. The first snapshot
 * seeds both start and end; once both are set, later snapshots go to the channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class InlineConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept the set, this snapshot is
            // dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // End receives the same instance as start.
            end.value = start.value
        }
    }
}
