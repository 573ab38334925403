/*
 * Snapshots the scope's current constraint container into a RawConstraintSet on each invoke. The
 * first snapshot seeds the start and end states, and later snapshots go through the channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override operator fun invoke() {
        val newConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            // Both share the first snapshot, so later calls take the channel branch.
            end.value = start.value
        } else channel.trySend(newConstraintSet)
    }
}
