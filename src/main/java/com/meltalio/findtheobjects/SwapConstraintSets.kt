/*
 * Each call snapshots a clone of the scope's container object into a RawConstraintSet. The first
 * snapshot fills both start and end, and later snapshots are sent to the channel.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

@Suppress("UNCHECKED_CAST")
internal class SwapConstraintSets(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) :
    () -> Unit {

    override fun invoke() {
        val constraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        // Until both are set, start and end hold the same new set. After that, trySend offers each
        // set to the channel without suspending.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            channel.trySend(constraintSet)
        }
    }
}
