package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Helper callable that captures the current constraint set, storing it as the
 * start and end states or sending it to the channel once both are set.
 **/
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Cloned so the stored set is taken from the scope's container as it stands at this point.
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first capture fills both start and end. Every later capture goes to the channel
        // instead.
        if (start.value != null && end.value != null) {
            // trySend never suspends, so this is safe to call from a non-suspending callback.
            channel.trySend(set)
        } else {
            start.value = set
            // End holds the same instance as start until something else replaces it.
            end.value = start.value
        }
    }
}
