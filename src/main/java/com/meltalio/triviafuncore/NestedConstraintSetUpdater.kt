/*
 * Each call wraps a clone of the scope's container object in a new RawConstraintSet. While start
 * or end is still null, that set fills both. Once both are set, each later set goes to channel
 * instead.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class NestedConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraints = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // The send does not wait, and a refused send is not retried.
            channel.trySend(rawConstraints)
        } else {
            start.value = rawConstraints
            end.value = start.value
        }
    }
}
