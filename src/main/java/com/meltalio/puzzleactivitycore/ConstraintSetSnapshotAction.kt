/*
 * Takes a snapshot of the scope's current constraint container as a new RawConstraintSet after
 * composition.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {

        val newSet = RawConstraintSet(scope.containerObject.clone())
        // When either state is still null, start and end both receive this first set, and later
        // sets go to the channel.
        if(start.value == null || end.value == null) {
            start.value = newSet
            end.value = start.value
        }
        else {
            // trySend never suspends, so if the channel cannot take the set right now, that
            // snapshot is dropped.
            channel.trySend(newSet)
        }
    }
}
