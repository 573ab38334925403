/*
 * Snapshots the scope's constraints each time it is invoked.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first capture seeds both start and end; later captures are sent to the channel.
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The set wraps a clone of the container object rather than the live one used by the
        // scope.
        val cloned = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept the value, this capture is
            // dropped.
            channel.trySend(cloned)
        } else {
            start.value = cloned
            // End is given the very same instance as start, so both hold one set until later
            // captures arrive.
            end.value = start.value
        }
    }
}
