package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCaptureB(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Snapshot of the constraints defined in the scope body. The first one
        // seeds both start and end; later ones are sent to the channel.
        val layoutState = RawConstraintSet(scope.containerObject.clone())
        // A single null is enough to reseed both, not just the missing one.
        if (start.value == null || end.value == null) {
            start.value = layoutState
            end.value = start.value
        } else {
            // Non-suspending send, since invoke is not a suspend function.
            channel.trySend(layoutState)
        }
    }
}
