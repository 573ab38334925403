/*
 * Builds a RawConstraintSet from the scope's container each time it runs. The first snapshot, or
 * any taken while either state is null, becomes both start and end; after that, each new snapshot
 * is offered to the channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintLayoutSetupNested(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val holder = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = holder
            // Both states point at the same set, so start and end begin identical.
            end.value = start.value
        } else {
            channel.trySend(holder)
        }
    }
}
