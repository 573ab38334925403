/*
 * Captures the scope's constraints after composition. The first capture, when either state is
 * null, sets both start and end. Any later capture is offered to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class GuessWhatQuestionScreenConstraintLayout6Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // The container object is internal to the library, so the visibility error is suppressed
        // to read it.
        @Suppress("INVISIBLE_MEMBER")
        val currentRawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends. If the channel cannot accept the snapshot, it is dropped and
            // the failure result is ignored.
            channel.trySend(currentRawConstraintSet)
        } else {
            start.value = currentRawConstraintSet
            // Start and end then point to the same snapshot.
            end.value = start.value
        }
    }
}
