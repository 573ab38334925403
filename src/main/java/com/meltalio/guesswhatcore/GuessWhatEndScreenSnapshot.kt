/*
 * Captures a clone of the scope's current constraints. The first capture, while start or end is
 * unset, seeds both with one object, and later captures go to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class GuessWhatEndScreenSnapshot (private val scope: ConstraintLayoutScope,
                                  private val start: MutableState<RawConstraintSet?>,
                                  private val end: MutableState<RawConstraintSet?>,
                                  private val channel: Channel<RawConstraintSet>) : () -> Unit {

    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot accept, this snapshot is lost.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
