/*
 * Snapshots the layout scope's constraint container as a RawConstraintSet. The first snapshot
 * seeds both start and end, and later snapshots go to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val state = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends, so a snapshot the channel cannot take right away is dropped.
            channel.trySend(state)
        } else {
            // Start and end receive the same instance, which makes both non-null and routes every
            // later call to the channel.
            start.apply {
                value = state
                end.value = value
            }
        }
    }
}
