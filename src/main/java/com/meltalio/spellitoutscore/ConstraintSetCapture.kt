/*
 * Snapshots the scope's container into a RawConstraintSet on each call. The first snapshot seeds
 * the start and end states, and later snapshots are sent to a channel.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first capture seeds both states; later ones are sent to the channel
        if (start.value != null && end.value != null) {
            // trySend does not suspend; if the channel refuses the snapshot, it is lost.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
