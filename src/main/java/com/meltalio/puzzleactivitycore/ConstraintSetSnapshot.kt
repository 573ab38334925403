/*
 * Snapshots the layout container as a RawConstraintSet when invoked; the first snapshot seeds both
 * start and end states, and later ones go to the channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetSnapshot(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : Function0<Unit> {
    override fun invoke() {
        val contSnapshot = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = contSnapshot
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel refuses, this snapshot is dropped.
            channel.trySend(contSnapshot)
        }
    }

}
