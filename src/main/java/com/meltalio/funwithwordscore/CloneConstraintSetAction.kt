/*
 * Snapshots the constraint layout's container as a new RawConstraintSet on each call. The first
 * snapshot fills both start and end. Once both are set, each later snapshot goes to the channel
 * instead.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CloneConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    () -> Unit {
    override fun invoke() {
        val cloneConstraintSet =
            RawConstraintSet(this.scope.containerObject.clone())
        if (this.start.value != null
            &&
            this.end.value != null
        ) {
            // trySend never suspends and its result is not checked, so a snapshot the channel
            // cannot take right now is not retried.
            this.channel.trySend(element = cloneConstraintSet)
        } else {
            this.start.value = cloneConstraintSet
            this.end.value = this.start.value
        }
    }
}
