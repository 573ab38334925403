// ConstraintLayout only publishes these members for its inline API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Snapshots the scope's constraints after a composition pass and routes the snapshot to start and
 * end or to the channel.
 */
internal class FillInTheBlanksEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // The clone keeps the snapshot fixed when the scope is reset and refilled on the next
        // pass.
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        // If either set is still null, the snapshot seeds both, so start and end are the same
        // object.
        if (start.value == null || end.value == null) {
            start.value = rawSet
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel is full or closed, this snapshot is not
            // delivered.
            channel.trySend(rawSet)
        }
    }
}
