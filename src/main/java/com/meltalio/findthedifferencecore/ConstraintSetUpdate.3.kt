/*
 * Returns a callback that, each time it runs, wraps a clone of the scope's container object in a
 * new RawConstraintSet. The set goes to the channel through non-suspending trySend only once both
 * states hold a value.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first snapshot seeds both states; later snapshots are sent through the channel.
public fun ConstraintSetUpdate(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
): () -> Unit = {
    val constraintSet: RawConstraintSet = RawConstraintSet(
        scope.containerObject.clone()
    )
    if (start.value != null && end.value != null)
        channel.trySend(element = constraintSet)
    else {
        // This branch runs while either state is still null, so a state that was already set is
        // overwritten; end then holds the same instance as start.
        start.value = constraintSet
        end.value = start.value
    }
}
