/*
 * Takes a cloned snapshot of the layout's constraint container. The first snapshot seeds the start
 * and end states; each later one is offered to the channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class NestedConstraintSetTrigger(private val scope: ConstraintLayoutScope,
                                          private val start: MutableState<RawConstraintSet?>,
                                          private val end: MutableState<RawConstraintSet?>,
                                          private val channel: Channel<RawConstraintSet>) :
    () -> Unit {
    override fun invoke() {
        // Cloning separates the snapshot from the container the scope keeps editing.
        val lastRawSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are set to one snapshot and nothing is sent.
        if (start.value == null || end.value == null) {
            start.value = lastRawSet
            end.value = start.value
        } else {
            // Non-suspending send; a full or closed channel makes it fail, and the snapshot is
            // lost.
            channel.trySend(lastRawSet)
        }
    }
}
