/*
 * Captures the layout's current container state as a raw constraint set. Each snapshot either
 * seeds the shared start and end states or is forwarded through the channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Snapshots the current constraints; the first snapshot seeds start and end, later ones go to the channel
internal class PuzzleEndConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {

    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        val startSet = start
        // If either state is still null, both are set to this same snapshot. Later calls go to the
        // channel.
        if (startSet.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend never suspends, and its result is not checked.
            channel.trySend(set)
        }
    }
}
