package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Snapshots the scope's constraints: the first snapshot fills start and end,
 * later ones are sent through the channel.
 */
internal class NestedConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Cloning the container keeps this snapshot from following later edits to the scope's
        // constraints.
        val rawConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )

        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept, this snapshot is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // Both states share one snapshot until later ones arrive.
            end.value = start.value
        }
    }
}
