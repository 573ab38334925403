package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Captures the current state of the constraint set and emits it to the channel
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override operator fun invoke() {
        // Cloned so that later changes to containerObject do not alter this captured set.
        val transition =
            RawConstraintSet(scope.containerObject.clone()) // Create a new, fixed version of the state

        if (start.value == null || end.value == null) {
            // First time capture, so store it temporarily and don't emit anything to the channel
            start.value = transition
            // Both states hold the same instance after the first capture; nothing is sent until
            // both are set.
            end.value = start.value
        } else {
            // trySend never suspends; a full or closed channel drops this capture.
            channel.trySend(transition) // Normal capture, emit to the channel
        }
    }
}
