/*
 * Each call wraps a clone of the scope's container object in a RawConstraintSet and routes it
 * according to whether the start and end states both hold a value.
 */
package com.meltalio.guesswhatcore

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
        val it = scope.containerObject
        RawConstraintSet(it.clone()).apply {
            // The first set seeds both states; later sets go through the channel
            if (start.value != null && end.value != null) {
                // trySend returns at once without suspending, so invoke can be called outside a
                // coroutine.
                channel.trySend(this@apply)
            } else {
                start.value = this@apply
                // end takes the value just written to start, so both states hold the same
                // instance.
                end.value = start.value
            }
        }
    }
}
