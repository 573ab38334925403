/*
 * Snapshots the layout scope's current constraints each time it is invoked. The first snapshot
 * seeds both the start and end states, and every later one is posted to the channel for a consumer
 * to take.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraint = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = constraint
            // Start and end hold the same snapshot, so there is no change between them yet.
            end.value = start.value
        } else {
            // trySend posts without suspending, so invoke can run outside a coroutine.
            channel.trySend(constraint)
        }
    }
}
