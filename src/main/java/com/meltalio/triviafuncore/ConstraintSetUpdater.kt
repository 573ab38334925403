/*
 * Takes a RawConstraintSet snapshot of the layout scope's container on each call and routes it
 * either into a pair of start/end states or into a channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    // The first set initialises both states; later sets are sent through the channel
    override operator fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            // end gets the same instance as start, so both states hold one set at first.
            end.value = start.value
        } else {
            // trySend never suspends, and its result is ignored, so a set the channel refuses is
            // not delivered.
            channel.trySend(rawConstraintSet)
        }
    }
}
