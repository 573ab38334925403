/*
 * Snapshots the scope's container object as a RawConstraintSet. While start or end is still null,
 * the snapshot fills both states. Every later snapshot is offered to the channel instead.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val clone = scope.containerObject.clone()
        val current = RawConstraintSet(clone)
        if (start.value == null || end.value == null) {
            start.value = current
            // end takes start's value, so both states hold the same set at first.
            end.value = start.value
        } else {
            // trySend does not suspend, and the result of a failed send is ignored here.
            channel.trySend(current)
        }
    }
}
