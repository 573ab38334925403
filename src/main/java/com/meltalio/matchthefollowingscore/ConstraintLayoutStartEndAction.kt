/*
 * Runs after composition to snapshot the constraints recorded in the scope. The first snapshot
 * seeds both the start and end states, and later snapshots are sent through the channel.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutStartEndAction( private val scope:ConstraintLayoutScope,
                                              private val start: MutableState<RawConstraintSet?>,
                                              private val end: MutableState<RawConstraintSet?>,
                                              private val channel: Channel<RawConstraintSet>
):()->Unit{
    override fun invoke() {
        // Wraps a clone of the container object, taken after this composition's constrainAs calls.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend. If the channel cannot accept the set, it is dropped and
            // the result is ignored.
            channel.trySend(set)
        } else {
            // This branch is taken when either state is null, such as the first run. Start and end
            // both end up holding this same set.
            start.value = set
            end.value = start.value
        }
    }
}
