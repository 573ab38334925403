package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Runs as a SideEffect after each content composition. The first run seeds start and end; later
 * runs only go through the channel.
 */
internal class ConstraintLayoutSetConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override operator fun invoke() {
        // Snapshot of the constraints built by the current composition
        val newState = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are reset to the same new set.
        if (start.value == null || end.value == null) {
            // First run: start and end both use the new constraints
            start.value = newState
            end.value = start.value
        } else {
            // Afterwards, the new constraints are sent to the channel
            channel.trySend(newState)
        }
    }
}
