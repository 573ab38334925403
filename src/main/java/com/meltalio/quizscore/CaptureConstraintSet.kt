/*
 * Snapshots the layout scope's container constraints; the first snapshot seeds both start and end
 * states, and later ones go to the channel.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val cs = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = cs
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot accept the value, the snapshot is
            // dropped.
            channel.trySend(cs)
        }
    }
}
