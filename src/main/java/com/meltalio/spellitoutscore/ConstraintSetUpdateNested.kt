/*
 * Snapshots a nested ConstraintLayout scope's constraints, seeding the start and end states on the
 * first call and sending later snapshots to a channel.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Same capture as [ConstraintSetUpdate] for a nested ConstraintLayout scope.
 */
internal class ConstraintSetUpdateNested(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are set to the same snapshot.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is ignored, so a snapshot the channel
            // refuses is lost.
            channel.trySend(rawConstraintSet)
        }
    }
}
