/*
 * Captures the layout scope's current constraints as a RawConstraintSet each time it is invoked.
 * On first use it seeds the start and end states, and it sends every later capture through a
 * channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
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
            // trySend does not suspend; if the channel cannot take the set, the set is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            startState.value = rawConstraintSet
            endState.value = startState.value
        }
    }
}
