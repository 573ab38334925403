/*
 * Takes a snapshot of the scope's constraint container on each invocation. The first snapshot
 * fills both start and end, and once both are set, later snapshots go to the channel instead.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so if the channel cannot accept a value right now, this
            // snapshot is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // Both states end up holding the same snapshot instance.
            end.value = start.value
        }
    }
}
