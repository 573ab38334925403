package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Callback that captures the current constraints as both start and end [ConstraintSet] on the
 * first call. Once both are captured, each new constraint set is sent to the channel instead.
 */
private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // Both are filled together on the first call, so every later call only sends.
        if (start.value != null && end.value != null) {
            // trySend never suspends; a failed send is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // End holds the same instance as start.
            end.value = start.value
        }
    }
}
