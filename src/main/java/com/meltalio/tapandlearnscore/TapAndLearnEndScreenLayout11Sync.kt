/*
 * Takes a snapshot of the scope's container object each time it is invoked. It seeds the shared
 * start and end states on the first run and sends later snapshots through the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TapAndLearnEndScreenLayout11Sync(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke(): Unit {
        // The first set becomes both start and end; later sets are sent through the channel
        val afterSet = RawConstraintSet(scope.containerObject.clone())
        val s = start.value
        val e = end.value
        // Sending needs both states to be non-null. trySend does not suspend, and its result is
        // ignored.
        if (s != null && e != null) {
            channel.trySend(afterSet)
        } else {
            start.value = afterSet
            end.value = start.value
        }
    }
}
