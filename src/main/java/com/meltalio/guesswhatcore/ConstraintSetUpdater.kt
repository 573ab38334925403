/*
 * Takes a copy of the scope's constraint state as a RawConstraintSet. The first call fills both
 * start and end, and later calls send new sets through the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // A clone is stored rather than the live container object.
        val set = RawConstraintSet(scope.containerObject.clone())

        // The first snapshot initialises both states; later ones go through the channel
        if (start.value == null || end.value == null) {
            start.value = set
            // End gets the same instance as start.
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is ignored, so a set the channel cannot
            // take is dropped.
            channel.trySend(set)
        }
    }
}
