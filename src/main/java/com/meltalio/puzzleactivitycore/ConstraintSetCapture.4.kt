/*
 * Snapshots the scope's current constraints into a RawConstraintSet each time it is invoked, using
 * two shared states and a channel that another consumer reads.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first captured set seeds both states; later ones are sent to the channel.
private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The clone detaches the snapshot, so later edits to the scope's container do not change
        // sets already stored or sent.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        when {
            // If either state is null, both are reset to the same new set, even when only one was
            // null.
            start.value == null || end.value == null -> {
                start.value = constraintSet
                end.value = start.value
            }

            else -> channel.trySend(constraintSet)
        }
    }
}
