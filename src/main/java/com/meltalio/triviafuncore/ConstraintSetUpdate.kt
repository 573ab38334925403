/*
 * Snapshots the scope's constraint container when invoked as a SideEffect. The first snapshot
 * fills both start and end; later ones are offered to the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is empty, both get this one snapshot; otherwise trySend does not suspend
        // and its result is ignored.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            val channel = channel
            channel.trySend(rawConstraintSet)
        }
    }
}
