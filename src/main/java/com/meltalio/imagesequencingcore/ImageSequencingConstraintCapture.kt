/*
 * Snapshots the layout container each time it is invoked. The first snapshot, taken while either
 * state is still null, seeds both the start and end states. Every later snapshot goes to the
 * channel for a consumer to pick up.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ImageSequencingConstraintCapture(
    private val scope: ConstraintLayoutScope,
    private val startSet: MutableState<RawConstraintSet?>,
    private val endSet: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())

        // Once both sets exist, further snapshots are sent through the channel
        if (startSet.value != null && endSet.value != null) {
            channel.trySend(newConstraintSet)
        } else {
            startSet.value = newConstraintSet
            // After the first capture, start and end hold the same set object.
            endSet.value = startSet.value
        }
    }
}
