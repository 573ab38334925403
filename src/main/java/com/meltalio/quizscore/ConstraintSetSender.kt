/*
 * Each call snapshots the layout scope's current container into a new raw constraint set. On the
 * first call, while start or end is still null, that one snapshot seeds both states. Every later
 * snapshot goes to the channel through trySend, which does not suspend.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        val _start = start.value
        val _end = end.value

        // Once both states are seeded, later sets go through the channel
        if (_start != null && _end != null) {
            channel.trySend(rawSet)
        } else {
            start.value = rawSet
            end.value = start.value
        }
    }
}
