/*
 * Returns a callback that clones the scope's current constraints into a RawConstraintSet. The
 * first snapshot seeds both start and end, and every later one goes to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal fun FindTheObjectsConstraintSetSender(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): Function0<Unit> {
    return {
        val latestConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so a snapshot is dropped if the channel is full or closed.
            channel.trySend(latestConstraintSet)
        } else {
            start.value = latestConstraintSet
            end.value = start.value
        }
    }
}
