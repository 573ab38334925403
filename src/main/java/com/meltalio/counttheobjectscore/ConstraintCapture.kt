/*
 * Each call takes a snapshot of a ConstraintLayout scope's current constraints and routes it to
 * state or to a channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Clones the container object, so later edits to the live layout do not change this
        // snapshot.
        val currentState = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are queued on the channel.
        if (start.value == null || end.value == null) {
            start.value = currentState
            // Both states hold the same first snapshot, so they start out equal.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel is full or closed, the failed result is
            // ignored and this snapshot is dropped.
            channel.trySend(currentState)
        }
    }
}
