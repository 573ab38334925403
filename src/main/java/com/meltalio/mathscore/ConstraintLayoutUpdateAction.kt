/*
 * Builds a RawConstraintSet from the scope's cloned container object each time it runs. While
 * start or end is still unset, both states receive the same new set. After that, each new set is
 * offered to the channel with trySend, which never suspends and drops the value if the channel
 * cannot accept it.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutUpdateAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are initialised at once, so start and end hold the same
        // set.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            end.value = start.value
        } else {
            channel.trySend(newConstraintSet)
        }
    }
}
