/*
 * Snapshot callback run after composition that saves the layout scope's constraints as a
 * RawConstraintSet, either seeding the start and end states or passing it on through the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    // The first snapshot seeds both start and end; later snapshots are sent to the channel
    override operator fun invoke() {
        // Cloned so later edits to the live container cannot change a snapshot already stored or
        // sent.
        val constraintSetSnapshot = RawConstraintSet(scope.containerObject.clone())
        var startVal = start.value
        val endVal = end.value
        // If either state is null, both are overwritten; for example, start set but end null makes
        // both this snapshot.
        if (startVal == null || endVal == null) {
            start.value = constraintSetSnapshot
            startVal = constraintSetSnapshot
            end.value = startVal
        } else {
            // trySend never suspends, and its result is ignored, so a snapshot the channel cannot
            // take is dropped.
            channel.trySend(constraintSetSnapshot)
        }
    }
}
