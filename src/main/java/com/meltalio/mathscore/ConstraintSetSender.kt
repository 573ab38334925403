/*
 * Takes a snapshot of the layout scope's current constraints and either seeds two state holders
 * with that snapshot or, once both are set, sends it through a channel.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) :
    () -> Unit {
    override fun invoke() {
        val dslConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Example: the first call finds start null, so both holders get the same snapshot; the
        // next call finds both set and uses trySend, which does not suspend and leaves the value
        // unsent if the channel cannot accept it.
        if (start.value != null && end.value != null) {
            channel.trySend(dslConstraintSet)
        } else {
            start.value = dslConstraintSet
            end.value = start.value
        }
    }
}
