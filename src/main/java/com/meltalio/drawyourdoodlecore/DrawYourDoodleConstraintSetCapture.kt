package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the current constraints of [animateChangesScope].
 */
internal class DrawYourDoodleConstraintSetCapture(
    private val animateChangesScope: ConstraintLayoutScope,
    private val rawConstraintSetStart: MutableState<RawConstraintSet?>,
    private val rawConstraintSetEnd: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    /**
     * When [rawConstraintSetStart] and [rawConstraintSetEnd] are both non-null, the new
     * [RawConstraintSet] is sent to [channel]. Otherwise it is used as both start and end.
     */
    override fun invoke() {
        // Snapshot of the container object, cloned at the moment of the call.
        val capture = RawConstraintSet(animateChangesScope.containerObject.clone())
        // The first capture, or any capture while either side is unset, fills both start and end.
        if (rawConstraintSetStart.value == null || rawConstraintSetEnd.value == null) {
            rawConstraintSetStart.value = capture
            // Start and end share one capture until a later call routes through channel.
            rawConstraintSetEnd.value = rawConstraintSetStart.value
        } else {
            // trySend does not suspend; if the channel is full or closed, this capture is dropped.
            channel.trySend(capture)
        }
    }
}
