/*
 * Snapshots the scope's current constraints, seeding start and end with the first snapshot and
 * passing each later one to the channel without suspending.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Class for capturing constraint sets
internal class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, nothing has been captured yet, so both point at the same
        // first set.
        if (start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        } else {
            channel.trySend(newSet)
        }
    }
}
