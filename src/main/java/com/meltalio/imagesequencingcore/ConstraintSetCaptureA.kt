package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCaptureA(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        // Snapshot of the constraints defined in the scope body. The first one
        // seeds both start and end; later ones are sent to the channel.
        val state = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are overwritten, so a half-set pair is reseeded from this
        // snapshot.
        if (start.value == null || end.value == null) {
            start.value = state
            // End gets the same instance as start, so both states begin with one identical
            // snapshot.
            end.value = start.value
        } else {
            // trySend does not suspend, so this plain non-suspending call can still hand off the
            // snapshot.
            channel.trySend(state)
        }
    }
}
