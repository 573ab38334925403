/*
 * Turns the layout scope's container object into a new RawConstraintSet on each call. The first
 * call fills both the start and end states, and every later call offers the set to a channel
 * instead.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states hold a set, later sets go through the channel instead
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so if the channel cannot accept the set, this set is not
            // delivered.
            channel.trySend(newConstraintSet)
        } else {
            start.value = newConstraintSet
            // End receives the same instance as start, so once either state is null, the next call
            // refills both.
            end.value = start.value
        }
    }
}
