/*
 * Snapshots the constraint layout container each time it is invoked. The first call seeds both
 * start and end with the same snapshot, and every later call sends a new snapshot through the
 * channel.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Clones the container so later edits to the scope cannot change a snapshot already stored
        // or sent.
        val set = RawConstraintSet(scope.containerObject.clone())
        when {
            // trySend does not suspend, and its result is ignored.
            start.value != null
                 && end.value != null -> channel.trySend(set)

            else -> {
                start.value = set
                // Both states hold the first snapshot, so there is nothing to animate between at
                // first.
                end.value = start.value
            }
        }
    }
}
