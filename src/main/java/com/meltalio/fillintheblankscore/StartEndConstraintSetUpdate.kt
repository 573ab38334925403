package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * A helper class to update the constraint sets used for animating between the
 * start and end states of the layout.
 *
 * @param scope The [ConstraintLayoutScope] providing the current constraints.
 * @param start A mutable state holding the initial constraint set.
 * @param end A mutable state holding the final constraint set.
 * @param channel A channel used to signal when the constraints have been updated.
 */
internal class StartEndConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    /**
     * Invoked to update the constraint sets.
     *
     * It captures the current constraints from the scope, then either sends
     * them through the channel or stores them as both the start and end state.
     */
    override fun invoke() {
        // Take a snapshot of the current constraint set from the Compose layout.
        val constraints = RawConstraintSet(scope.containerObject.clone())

        // Once both states hold a set, later snapshots go through the channel instead. trySend
        // never suspends, and its result is not checked.
        if (start.value !== null && end.value !== null) {
            channel.trySend(constraints)
        } else {
            // On the first run either state may still be null, so both are seeded with the same
            // snapshot and start out identical.
            start.value = constraints
            end.value = start.value
        }
    }

}
