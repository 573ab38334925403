/*
 * Runs after composition and snapshots the scope's container into a RawConstraintSet. While start
 * or end is unset, both are given that one snapshot. After that, each new snapshot is offered to
 * the channel without suspending.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutRawSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        val frameZero = RawConstraintSet(scope.containerObject.clone())
        // If even one of the two is null, both are overwritten with the new frame.
        if (start.value == null || end.value == null) {
            start.value = frameZero
            end.value = start.value
        } else {
            // trySend never suspends. When the channel cannot accept the frame, the frame is
            // dropped, and the ignored result hides that.
            channel.trySend(frameZero)
        }
    }
}
