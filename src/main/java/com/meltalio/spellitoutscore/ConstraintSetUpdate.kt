package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the current layout constraints as a [RawConstraintSet]. The first capture is stored
 * as both start and end; later ones are sent through the channel.
 */
internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    /**
     * Each call makes a new set from a clone of the scope's container object.
     */
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still unset, this capture seeds both, so start and end hold the same
        // set.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend does not suspend. If the channel is full or closed, this capture is not
            // delivered.
            channel.trySend(rawConstraintSet)
        }
    }
}
