/*
 * Takes a RawConstraintSet snapshot of the scope's container object. While start or end is still
 * null, both are set to that snapshot. Once both are set, each later snapshot is offered with
 * trySend, which never suspends and returns a failure result instead of queuing when the channel
 * cannot accept the set.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

internal class SetConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: kotlinx.coroutines.channels.Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // end receives the same instance as start, so both begin from identical constraints.
            end.value = start.value
        }
    }
}
