// The published internals of ConstraintLayout are used here the same way its inline ConstraintLayout uses them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Runs as the SideEffect body: each call snapshots the scope's current constraints into a
 * RawConstraintSet.
 */
internal class CountTheObjectsEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // Cloned so later resets of the scope do not change the stored snapshot.
        val raw = RawConstraintSet(
            scope.containerObject.clone()
        )
        // The first call fills both states with the same snapshot; once both are set, every later
        // snapshot goes to the channel, and trySend drops it without suspending if the channel
        // cannot take it.
        if (start.value != null && end.value != null) {
            channel.trySend(raw)
        } else {
            start.value = raw
            end.value = start.value
        }
    }
}
