/*
 * Copies the scope's current container object into a RawConstraintSet each time it is invoked. The
 * first copy fills both start and end, while every later copy goes to the channel for a consumer
 * to collect.
 */
package com.example.whatisthiscore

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
        val rawSnapshot = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are queued on the channel.
        if (start.value == null || end.value == null) {
            start.value = rawSnapshot
            // end is set from start, so both states hold the same snapshot object.
            end.value = start.value
        } else {
            // trySend never suspends, and if the channel refuses the value, this snapshot is
            // dropped silently.
            channel.trySend(rawSnapshot)
        }
    }
}
