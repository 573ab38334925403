/*
 * Each invocation clones the scope's container object into a new RawConstraintSet. While start or
 * end is still null, the snapshot becomes both; after that, each snapshot is offered to the
 * channel.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class NestedConstraintSetCapture(
  private val scope: ConstraintLayoutScope,
  private val start: MutableState<RawConstraintSet?>,
  private val end: MutableState<RawConstraintSet?>,
  private val channel: Channel<RawConstraintSet>
): () -> Unit by ({
    val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
    // The first snapshot seeds both states; later ones are sent through the channel
    if (start.value == null || end.value == null) {
        start.value = rawConstraintSet
        // Assigning from start, not taking a second snapshot, keeps both states on one instance.
        end.value = start.value
    } else {
        // Non-suspending send whose result is discarded.
        channel.trySend(rawConstraintSet)
    }
})
