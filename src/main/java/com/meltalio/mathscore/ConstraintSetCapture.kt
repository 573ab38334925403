@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * Captures the constraints declared in the latest composition; the first call fills both start
     * and end, and each later call is sent to the channel.
     */
    override fun invoke() {
        // capture the constraint-set into a new instance
        val newInstance = RawConstraintSet(scope.containerObject.clone())

        // once both are set, later sets go to the channel; the first one fills both
        if (start.value != null && end.value != null) {
            // trySend never suspends and its result is ignored, so a set is dropped when the
            // channel is full or closed.
            channel.trySend(newInstance)
        } else {
            start.value = newInstance
            // Both states hold the same instance after the first capture.
            end.value = start.value
        }
    }
}
