/*
 * Snapshots the scope's container into a RawConstraintSet after composition. The first snapshot
 * becomes both start and end. Every later snapshot, taken while both are set, goes to the channel
 * through trySend, whose result is not checked.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SendConstraintSetAction2(
    private val scope:ConstraintLayoutScope,
    private val start:MutableState<RawConstraintSet?>,
    private val end:MutableState<RawConstraintSet?>,
    private val channel:Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start!!.value != null && end!!.value != null) {
            channel!!.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
