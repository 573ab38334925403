/*
 * Side effect run after each ConstraintLayoutContent composition: it wraps a clone of the scope's
 * constraint container in a RawConstraintSet. The first snapshot fills both start and end; later
 * ones are offered to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet?>
) : () -> Unit {
    override fun invoke() {
        val frameProgressLayoutState =
            RawConstraintSet(scope.containerObject.clone())

        // If either state is empty, both get the same snapshot, so start and end are identical;
        // trySend never suspends, so the side effect returns at once.
        if (start.value == null || end.value == null) {
            start.value = frameProgressLayoutState
            end.value = start.value
        } else {
            channel.trySend(frameProgressLayoutState)
        }
    }
}
