/*
 * Each call snapshots the layout's current constraints as a side effect. The first snapshot seeds
 * both start and end, and once both are set, later snapshots go to the channel without suspending.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Side effect of the ConstraintLayout inside FindTheDifferenceEndScreen: publishes the current constraint set
internal class FindTheDifferenceEndScreenConstraintSetCaptureAlt(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override operator fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are overwritten, and they end up sharing the same
        // snapshot object.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
