package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Callback that captures constraints.
 * On the first pass they become the start and end sets; afterwards they are sent to the channel.
 */
internal class ConstraintSetCaptureAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Cloned so the captured set keeps this composition's constraints when the scope is reset
        // and refilled on the next composition.
        val constraints = RawConstraintSet(scope.containerObject.clone())
        // On the first capture start and end get the same set, so there is nothing to animate
        // between.
        if (start.value == null || end.value == null) {
            start.value = constraints
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot take the set, it is dropped.
            channel.trySend(constraints)
        }
    }
}
