/*
 * Snapshots the scope's current constraints as a RawConstraintSet built from a clone of the
 * container object.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCaptureAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first capture, when either state is still null, stores the same set in both start
        // and end; later captures go to the channel instead.
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel can't take the set, it is not delivered,
            // because the result is ignored.
            channel.trySend(set) // Sends the new constraint set to the channel
        } else {
            start.value = set
            end.value = start.value // Sets the initial states if not set
        }
    }
}
