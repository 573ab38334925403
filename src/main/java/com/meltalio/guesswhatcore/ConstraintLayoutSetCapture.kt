/*
 * Takes a snapshot of the scope's current constraints and routes it by state. The first call
 * stores it as both start and end. Any call after both are set offers it to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetCapture internal constructor(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Cloning the container keeps the snapshot from changing when the scope is reset and
        // rebuilt later.
        val currentSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a set it cannot deliver is
            // dropped.
            channel.trySend(currentSet)
        } else {
            start.value = currentSet
            end.value = start.value
        }
    }
}
