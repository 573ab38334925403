/*
 * Takes a snapshot of the current ConstraintLayout container as a RawConstraintSet. The snapshot
 * goes either into the start and end state pair or onto a channel for a consumer.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

 internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
     override fun invoke() {
         RawConstraintSet(
             scope.containerObject.clone()
         ).run {
             // Until both states hold a set, the snapshot seeds both, so start and end are the
             // same set; after that, every new snapshot goes to the channel through non-suspending
             // trySend.
             if (start.value == null || end.value == null) {
                 start.value = this
                 end.value = start.value
             } else
                 channel.trySend(element = this)
         }
     }
}
