/*
 * Takes a snapshot of a ConstraintLayout scope's current constraints and routes it. The first
 * snapshot fills both the start and end states, and later snapshots are queued on the channel for
 * whatever reads it.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetDispatch(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val containerObject = scope.containerObject
        val clone = RawConstraintSet(containerObject.clone())
        // If either state is still null, both get the same clone, so start equals end. trySend
        // never suspends and its result is ignored, so a full or closed channel drops the
        // snapshot.
        if (start.value == null || end.value == null) {
            start.value = clone
            end.value = start.value
        } else {
            channel.trySend(clone)
        }
    }
}
