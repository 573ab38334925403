/*
 * After composition, copies the scope's current constraints into a RawConstraintSet. The copy
 * seeds the start and end states, or is sent through the channel once both states are set.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // Cloning keeps this snapshot from changing when the scope is reset on the next
        // composition.
        val set = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are set to the same set. trySend does not suspend and
        // drops the set if the channel cannot accept it.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
