/*
 * Takes a copy of the layout scope's container object as a RawConstraintSet. If start or end is
 * still null, the copy fills both states. Once both are set, each later copy is offered to the
 * channel instead.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so a copy the channel cannot accept is not delivered.
            channel.trySend(rawSet)
            return
        }
        start.value = rawSet
        end.value = start.value
    }
}
