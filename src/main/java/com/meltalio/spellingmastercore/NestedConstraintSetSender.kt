/*
 * Each call wraps a clone of the scope's container object in a RawConstraintSet. While either the
 * start or the end state is null, it stores that set in both; once both are set, it offers the set
 * to the channel without suspending.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class NestedConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val startState: MutableState<RawConstraintSet?>,
    private val endState: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        if (startState.value != null && endState.value != null) {
            channel.trySend(rawConstraintSet)
        } else {
            startState.value = rawConstraintSet
            endState.value = startState.value
        }
    }
}
