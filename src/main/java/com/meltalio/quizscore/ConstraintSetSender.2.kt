/*
 * Takes a snapshot of the layout scope's current constraints on each call. It then either seeds
 * the start and end states or sends the snapshot through the channel.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,

) : () -> Unit {
    override fun invoke() {
        val constraints = RawConstraintSet(scope.containerObject.clone())
        // On the first call, or whenever either state is unset, both states hold the same
        // snapshot, so start and end match.
        if (start.value == null || end.value == null) {
            start.value = constraints
            end.value = start.value
        } else {
            // trySend does not suspend, so if the channel cannot accept the snapshot, it is
            // dropped.
            channel.trySend(constraints)
        }
    }
}
