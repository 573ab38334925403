/*
 * A post-composition callback that wraps the scope's container object in a RawConstraintSet. The
 * first capture fills both start and end, and every later capture is offered to the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TriviaFunEndRawSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        with(scope) {
            val copy = containerObject.clone()
            val constraintSet = RawConstraintSet(copy)
            // The first captured set seeds both start and end; later ones are sent to the channel
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = start.value
            } else {
                // trySend does not suspend; if the channel cannot take the set, the failed result
                // is ignored and the set is dropped.
                channel.trySend(constraintSet)
            }
        }
    }
}
