/*
 * Runs after each composition and turns the scope's current constraint container into a
 * RawConstraintSet.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Seeds start and end with the first constraint set, later sets are sent through the channel
internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // Cloning keeps later edits to the container out of the stored set.
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are set to the same instance; trySend does not suspend,
        // and its result is unused.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            end.value = start.value
        } else {
            channel.trySend(newConstraintSet)
        }
    }
}
