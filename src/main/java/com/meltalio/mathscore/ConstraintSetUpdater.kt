/*
 * Captures the layout scope's container object as a RawConstraintSet on every call and routes it
 * either into the two shared state holders or into a channel, depending on whether those holders
 * are still empty.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val startState: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val tail = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later sets are sent through the channel.
        if (startState.value == null || endState.value == null) {
            startState.value = tail
            // End is given the same instance as start, not a second capture.
            endState.value = startState.value
        } else {
            // trySend never suspends; if the channel cannot accept the set, it is dropped and the
            // failure result is ignored.
            channel.trySend(tail)
        }
    }
}
