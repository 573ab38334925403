package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Snapshot action that saves the constraint set state.
 * Stores it as both the start and the end constraint set if either hasn't been determined yet,
 * otherwise sends it through the channel as the new end constraint set so the layout animates.
 * @see Channel
 */
@PublishedApi
internal class ConstraintSetSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val containerObject = scope.containerObject
        val state = containerObject.clone()
        val rawConstraintSet = RawConstraintSet(
            state = state
        )
        // The first snapshot seeds start and end with the same set, so there is nothing to animate
        // yet. Later sets go through trySend, which never suspends; a set the channel cannot
        // accept is dropped.
        when {
            start.value == null || end.value == null -> {
                start.value = rawConstraintSet
                end.value = start.value
            }

            else -> channel.trySend(rawConstraintSet)
        }
    }
}
