/*
 * Takes a snapshot of the layout's current constraint container as a RawConstraintSet each time it
 * runs. The first snapshot fills both the start and end states. Each later snapshot goes into the
 * channel for a consumer to read.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class EndScreenConstraintSetCapture(private val scope: ConstraintLayoutScope,
                      private val start: MutableState<RawConstraintSet?>,
                      private val end: MutableState<RawConstraintSet?>,
                      private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        val frozen = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, this counts as a first capture, so both states are reset.
        if (start.value == null || end.value == null) {
            // First capture: both start and end recorded as initial state.
            start.value = frozen
            // End refers to the same snapshot, so start and end stay equal until the next capture.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel refuses the element, this snapshot is
            // dropped.
            channel.trySend(frozen)
        }
    }
}
