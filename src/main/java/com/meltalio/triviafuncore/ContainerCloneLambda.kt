/*
 * Takes a clone of the scope's container object on each call, using the first to fill both the
 * start and end states and sending later ones through the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ContainerCloneLambda(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // A new clone is taken for each call.
        val clone = RawConstraintSet(scope.containerObject.clone())
        // The first set fills both states; later sets are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = clone
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot take the clone, the failed result is
            // ignored and the clone is lost.
            channel.trySend(clone)
        }
    }
}
