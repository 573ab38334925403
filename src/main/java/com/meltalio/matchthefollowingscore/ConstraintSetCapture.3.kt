package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the start and end constraint set states of the ConstraintLayout.
 */
class ConstraintSetCapture
    (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) {
    /**
     * Tracking capture of single state or multi state
     */
    operator fun invoke() {
        val containerObject = scope.containerObject.clone()
        val state = RawConstraintSet(containerObject)
        // The first call fills both states. Every later call goes to the channel, because start
        // and end are never cleared here.
        if (start.value == null || end.value == null) {
            // If either the start or end state is missing, this means that
            // we're maintaining a single ConstraintSet state
            start.value = state
            // Both hold the same instance, so a single captured state acts as both start and end.
            end.value = start.value
        } else {
            // this state must be the End state
            channel.trySend(state)
        }
    }
}
