/*
 * Captures a scope's current constraints as a RawConstraintSet, which is meant to run as a
 * composition side effect.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSnapshot(
    private val constraintScope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    Function0<Unit> {
    override fun invoke() {
        // Cloning keeps this capture separate from the scope's container object, which the scope
        // goes on changing in later compositions.
        val rawConstraintSet = RawConstraintSet(constraintScope.containerObject.clone())
        // The first snapshot seeds both start and end; later ones go to the channel
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
            return
        }
        // trySend never suspends, and its result is ignored, so a capture the channel refuses is
        // dropped.
        channel.trySend(rawConstraintSet)
    }
}
