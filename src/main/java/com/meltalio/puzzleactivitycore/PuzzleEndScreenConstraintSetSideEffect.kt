/*
 * Run after composition, it snapshots the scope's constraint container into a RawConstraintSet.
 * The first snapshot seeds both the start and end states, and later snapshots are offered to the
 * channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class PuzzleEndScreenConstraintSetSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The set is built from a clone of the container object rather than from the live one.
        val copy = scope.containerObject.clone()
        val newLayout = RawConstraintSet(copy)
        // trySend does not suspend. If the channel cannot take the set, this snapshot is dropped.
        if (start.value != null && end.value != null) {
            channel.trySend(newLayout)
        } else {
            // On the first run, start and end hold the same set.
            start.value = newLayout
            end.value = start.value
        }
    }
}
