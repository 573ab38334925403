package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * This class captures the scope's constraint set: the first capture becomes both start and end,
 * later captures are sent through the channel.
 */
internal class DrawYourDoodleEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Clones the container rather than holding the live one, since the scope is reset on every
        // recomposition.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())

        // Until both are set, the first capture becomes start and end alike; every later capture
        // goes to the channel.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend never suspends; if the channel is full or closed this set is dropped.
            channel.trySend(rawConstraintSet)
        }
    }
}
