/*
 * Snapshots a constraint layout scope's container into a RawConstraintSet each time it runs as a
 * side effect. The first snapshot fills the start and end states; each later snapshot goes to the
 * channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        // The first captured set seeds both start and end; later sets are sent through the channel.
        if (start.value == null || end.value == null) {
            start.value = raw
            // Both states end up holding the same snapshot, so start and end match until a later
            // set arrives.
            end.value = start.value
        } else {
            // trySend never suspends, so it can be called from this plain non-suspending callback.
            channel.trySend(raw)
        }
    }
}
