/*
 * Snapshots the layout scope's constraints each time it is invoked. The first snapshot seeds both
 * the start and end states, and every later one goes to the channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) :
    () -> Unit {
    override fun invoke() {
        // Wraps a clone of the scope's container object rather than the live object.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Sends only once both states are set; if either state is null, the new set fills both.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // End is copied from start, so after the first call both states hold the same set.
            end.value = start.value
        }
    }
}
