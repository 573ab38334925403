/*
 * Side-effect callback that turns the scope's current constraints into a RawConstraintSet built
 * from a clone of its container object, so later changes to the scope leave the snapshot
 * unchanged.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SnapshotConstraints(private val scope: ConstraintLayoutScope,
                          private val start: MutableState<RawConstraintSet?>,
                          private val end: MutableState<RawConstraintSet?>,
                                                                private val channel: Channel<RawConstraintSet>
):()->Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot becomes both start and end; later ones are sent to the channel
        if(start.value!=null && end.value!=null)
            // trySend does not suspend; if the channel is full or closed, this snapshot is dropped
            // without an error.
            channel.trySend(constraintSet)
        else {
            start.value = constraintSet
            // end is given the same instance as start, not a separate copy.
            end.value = start.value
        }
    }
}
