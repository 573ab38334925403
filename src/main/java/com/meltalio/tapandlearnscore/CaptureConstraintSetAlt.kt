/*
 * Invoking it clones the scope's container object into a RawConstraintSet and hands that snapshot
 * either to the start and end states or to the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSetAlt(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        val rtSet = scope.containerObject
        val rawSet = RawConstraintSet(rtSet.clone())
        // The first snapshot seeds both states; later snapshots go through the channel
        if (start.value == null || end.value == null) {
            start.value = rawSet
            // Both states now refer to one snapshot, even when only one of them was null before
            // this call.
            end.value = start.value
        } else {
            // trySend never suspends, and a snapshot the channel refuses is lost because the
            // returned result goes unchecked.
            channel.trySend(rawSet)
        }
    }
}
