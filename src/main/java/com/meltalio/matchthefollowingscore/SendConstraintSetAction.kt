/*
 * Post-composition action that snapshots the scope's container, through clone(), into a
 * RawConstraintSet. Once start and end both hold sets, each new snapshot is offered to the channel
 * without suspending. Otherwise the snapshot seeds both start and end.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SendConstraintSetAction(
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
