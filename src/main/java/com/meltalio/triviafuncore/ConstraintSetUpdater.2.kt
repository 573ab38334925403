/*
 * Takes a snapshot of a ConstraintLayoutScope as a RawConstraintSet each time it is invoked. The
 * first snapshot seeds both start and end, and later ones are sent to channel for whatever
 * collects from it.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraints = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends and its result is ignored, so a snapshot the channel refuses
            // is lost.
            channel.trySend(rawConstraints)
        } else {
            start.value = rawConstraints
            // Seeding runs whenever either slot is null, and both slots then hold the same set.
            end.value = start.value
        }
    }
}
