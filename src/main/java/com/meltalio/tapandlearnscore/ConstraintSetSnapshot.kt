/*
 * Captures the scope's current constraints as a RawConstraintSet each time it is invoked. While
 * either start or end is still null, the capture seeds both of them with the same set; after that,
 * every capture goes to the channel instead.
 */
package com.meltalio.tapandlearnscore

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
        val raw = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
        } else {
            // trySend does not suspend, so if the channel cannot take the set right now, this
            // capture is dropped.
            channel.trySend(raw)
        }
    }
}
