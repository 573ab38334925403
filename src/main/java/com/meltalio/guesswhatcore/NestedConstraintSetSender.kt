/*
 * Each call wraps a clone of the scope's container object in a RawConstraintSet. While start or
 * end is null, the set goes into both, so they hold one instance. Once both are set, each later
 * set is offered to the channel without suspending.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class NestedConstraintSetSender(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        RawConstraintSet(scope.containerObject.clone()).apply {
            if (start.value != null && end.value != null) {
                channel.trySend(this@apply)
            } else {
                start.value = this@apply
                end.value = start.value
            }
        }
    }
}
