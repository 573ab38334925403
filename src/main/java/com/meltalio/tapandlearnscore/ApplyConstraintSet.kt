/*
 * Captures the scope's current constraints as a RawConstraintSet on each run: the first capture
 * seeds both start and end, and later ones go to the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val rcs = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rcs
            end.value = start.value
        } else {
            // trySend never suspends; if the channel is full or closed, this snapshot is dropped.
            channel.trySend(rcs)
        }
    }
}
