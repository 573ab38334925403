/*
 * Turns the scope's current container into a RawConstraintSet each time it is invoked. The first
 * set fills the shared start and end states, and later sets go to the channel for the code that
 * receives from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first captured set becomes both start and end; later sets are sent to the channel.
class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // A new set is built on each call from a clone of the scope's container object.
        val constraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        // If only one of the two states is null, both are overwritten, and end is set to the same
        // instance as start.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is ignored, so a set the channel does not
            // accept is dropped.
            channel.trySend(constraintSet)
        }
    }
}
