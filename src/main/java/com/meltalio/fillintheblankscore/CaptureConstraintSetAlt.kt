/*
 * Called after composition to record the scope's current constraints. While start or end is still
 * null, the snapshot becomes both of them; otherwise it is sent to the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class CaptureConstraintSetAlt(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val rs = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rs
            // Both states hold the same snapshot object after the first capture.
            end.value = start.value
        } else {
            channel.trySend(rs)
        }
    }
}
