/*
 * Wraps the scope's current constraint container in a RawConstraintSet. While start or end is
 * still null it fills both, and once both are set each new snapshot is offered to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCaptureNested(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val state = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // Because this is a non-suspending send, the snapshot is lost if the channel refuses
            // it.
            channel.trySend(state)
        } else {
            start.apply {
                value = state
                // End takes the value just stored in start, so both hold one shared snapshot.
                end.value = value;
            }
        }
    }
}
