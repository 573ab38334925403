/*
 * Takes a snapshot of the scope's current constraints as a RawConstraintSet built from a clone of
 * its container object. The first snapshot fills the start and end states, and every later one is
 * sent to the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SpellingMasterEndScreenConstraintSetUpdater(private val scope: ConstraintLayoutScope,
                                                           private val start: MutableState<RawConstraintSet?>,
                                                           private val end: MutableState<RawConstraintSet?>,
                                                           private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val currentState = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are queued on the channel
        if (start.value == null || end.value == null) {
            start.value = currentState
            // end holds the same instance as start, so both states begin equal.
            end.value = start.value
        } else {
            // trySend does not suspend, so a snapshot the channel cannot accept is dropped and the
            // failure result is ignored.
            channel.trySend(currentState)
        }
    }
}
