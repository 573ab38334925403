/*
 * Snapshots the layout scope's constraints into a RawConstraintSet. While start or end is still
 * null, both are set to that snapshot. After that, each snapshot is sent into channel with
 * trySend, which never suspends.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SaveConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // The clone keeps this snapshot unchanged when the next pass resets and rebuilds the
        // scope's container.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value === null || end.value === null) {
            start.value = newSet
            // End gets the same instance as start, so the first transition begins and ends on
            // identical constraints.
            end.value = start.value
        } else {
            channel.trySend(newSet)
        }
    }
}
