/*
 * Captures the scope's constraints as a RawConstraintSet and works the same way as
 * TriviaFunStartScreenConstraintSetCapture. While either state is null, the snapshot fills both
 * start and end. After that, snapshots are offered to the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TriviaFunStartScreenConstraintSetCaptureAlt (
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // Built from a clone of containerObject, so the snapshot is a separate object from the
        // scope's own.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value // initial anim state
        } else {
            // A non-suspending send: when the channel cannot take the set, the snapshot is lost
            // without any error.
            channel.trySend(constraintSet)
        }
    }
}
