/*
 * Snapshots a ConstraintLayout scope's current constraints when invoked; the first snapshot seeds
 * both start and end, and once both are set each later snapshot is offered to the channel instead.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

internal class GuessWhatEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Snapshot the current constraints
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so a snapshot the channel cannot accept at that moment is
            // simply lost.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
