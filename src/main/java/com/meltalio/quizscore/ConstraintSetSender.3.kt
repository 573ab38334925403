/*
 * Captures the constraint layout state when invoked as a function: while either start or end is
 * unset, the capture seeds both, and otherwise it goes into the channel.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val scope : ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        val start = start.value

        //first set: use it as both start and end
        if (start == null || end.value == null) {
                this.start.value = set
                end.value = this.start.value

        } else {
            //sends the constraint set to the channel
            channel.trySend(set)

        }
    }
}
