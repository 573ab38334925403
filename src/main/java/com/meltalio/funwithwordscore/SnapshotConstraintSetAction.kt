/*
 * Snapshot step passed to SideEffect: it wraps a clone of the scope's container object in a
 * RawConstraintSet and routes it to start, end or the channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.channels.Channel

internal class SnapshotConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    // The first snapshot seeds both start and end; later ones go to the channel
    override fun invoke() {
        // Cloned now, so the snapshot records the layout as this composition left it.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // end refers to the same set as start.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot accept the set, it is dropped.
            channel.trySend(constraintSet)
        }
    }
}
