/*
 * Snapshots a ConstraintLayout scope's constraints and either seeds shared start and end states or
 * pushes the snapshot into a channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class RawConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<Any>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = scope.run {
            // Cloning keeps the snapshot fixed when the scope is reset and rebuilt later.
            RawConstraintSet(containerObject.clone())
        }
        // Send the constraint set once start and end exist, otherwise use it for both
        if (start.value != null && end.value != null) {
            // trySend does not suspend; a snapshot the channel cannot accept is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
