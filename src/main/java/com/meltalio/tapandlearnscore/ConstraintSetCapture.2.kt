/*
 * When invoked, copies the scope's current constraints into a raw set. On first use it seeds the
 * start and end states; after that it queues each new set on the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

public class ConstraintSetCapture(private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>) : Function0<Unit> {
    public override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first set becomes both start and end; later sets are sent on for animation.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a set the channel cannot
            // take is dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
