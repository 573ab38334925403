/*
 * Copies the layout scope's constraints on each invocation; the first copy seeds both start and
 * end, and later copies go to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCaptureSecond(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel is full or closed, this set is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // End gets the same set as start.
            end.value = start.value
        }
    }
}
