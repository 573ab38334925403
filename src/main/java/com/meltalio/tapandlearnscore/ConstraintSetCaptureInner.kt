/*
 * Runs the same capture logic as ConstraintSetCapture and serves as ConstraintLayoutContent's side
 * effect. It clones the scope's container, so later edits to the scope leave the captured set
 * unchanged.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCaptureInner(private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>) : Function0<Unit> {
    public override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first set becomes both start and end; later sets are sent on for animation.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // end is given the same set object as start, so both states point at one instance.
            end.value = start.value
        }
    }
}
