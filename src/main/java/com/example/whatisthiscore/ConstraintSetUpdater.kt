/*
 * Captures the layout scope's current constraints as a RawConstraintSet. The first call seeds both
 * states, and later calls send the set to a channel.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // Built from a clone of containerObject.
        val newSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        val startSet = start.value
        val endSet = end.value
        // trySend does not suspend, and its result is not used.
        if (startSet != null && endSet != null) {
            channel.trySend(newSet)
        } else {
            // Both states end up holding the same set.
            start.value = newSet
            end.value = start.value
        }
    }
}
