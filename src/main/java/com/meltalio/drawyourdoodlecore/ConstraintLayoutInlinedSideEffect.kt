/*
 * Reads the scope's current constraints and passes them on. The first call, made while start or
 * end is still null, seeds both with the same set. Later calls offer the set to the channel with a
 * non-suspending send.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutInlinedSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet?>,
) : () -> Unit {
    override fun invoke() {
        // Cloning the container keeps this snapshot separate from the scope's later resets.
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(newConstraintSet)
        } else {
            // Seed both start and end with the first constraint set.
            start.value = newConstraintSet
            // Start and end now point to one object until something else replaces either of them.
            end.value = start.value
        }
    }
}
