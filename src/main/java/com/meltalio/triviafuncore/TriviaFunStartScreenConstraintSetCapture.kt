/*
 * Snapshots the scope's current constraints as a RawConstraintSet. The first snapshot seeds both
 * the start and end states. Each later snapshot goes to the channel as a new target.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TriviaFunStartScreenConstraintSetCapture(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // Wraps a clone of the scope's container object rather than the live object itself.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value // initial anim state
        } else {
            // trySend never suspends; if the channel cannot accept the set, this snapshot is
            // dropped and the result is ignored.
            channel.trySend(constraintSet)
        }
    }
}
