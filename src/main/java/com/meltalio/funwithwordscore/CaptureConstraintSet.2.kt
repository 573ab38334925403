/*
 * Snapshots the ConstraintLayout container state on each call. The first snapshot, taken while
 * start or end is still null, fills both states. Every later snapshot is offered to the channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Action that captures constraint sets in ConstraintLayout.
 */
class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        val startValue = start.value
        val endValue = end.value
        if (startValue == null || endValue == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend never suspends, so if the channel cannot take the value right now, this
            // snapshot is dropped and the result is ignored.
            channel.trySend(rawConstraintSet)
        }
    }
}
