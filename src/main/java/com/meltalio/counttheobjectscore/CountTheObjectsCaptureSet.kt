/*
 * Captures the current constraints of a ConstraintLayout scope as a RawConstraintSet. While either
 * start or end is unset, the capture becomes both the start and the end. Once both are set, each
 * later capture is offered to the channel instead.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CountTheObjectsCaptureSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            // Both states get the same snapshot, so the first capture is the start and the end at
            // once.
            start.value = rawSet
            end.value = start.value
        } else {
            // trySend does not suspend. Its result is ignored, so a full or closed channel drops
            // this set.
            channel.trySend(rawSet)
        }
    }
}
