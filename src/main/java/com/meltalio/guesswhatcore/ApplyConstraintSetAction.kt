/*
 * Takes a snapshot of the layout scope's current container as a RawConstraintSet. If the start or
 * end state is still empty, it seeds both states with that snapshot. Otherwise it offers the
 * snapshot to the channel for a consumer to collect.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val currentRawSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are set to the same snapshot, so the first call yields
        // identical start and end sets.
        if (start.value == null || end.value == null) {
            start.value = currentRawSet
            end.value = start.value
        }
        else {
            // trySend never suspends, and its result is ignored, so a snapshot the channel cannot
            // take right now is dropped.
            channel.trySend(currentRawSet)
        }
    }
}
