/*
 * Copies the scope's current container object into a RawConstraintSet each time it runs after
 * composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first captured set seeds start and end; later sets are sent through the channel
class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())

        // Once both are set, new sets go to the channel with trySend, which does not suspend.
        if (start.value != null && end.value != null) {
            channel.trySend(set)
        } else {
            start.value = set
            // Both begin from the same first set.
            end.value = start.value
        }
    }
}
