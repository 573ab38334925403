/*
 * Takes a snapshot of the scope's container as a RawConstraintSet. On the first call, or while
 * either state is null, it seeds both states. After that, new snapshots are sent on the channel
 * instead.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class MatchTheFollowingsConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val state: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        // Cloning detaches the snapshot from later edits to the container.
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (state.value != null && endState.value != null) {
            // trySend does not suspend, and its result is ignored.
            channel.trySend(newConstraintSet)
        } else {
            state.value = newConstraintSet
            // Both states start out holding the same constraint set.
            endState.value = state.value
        }
    }

}
