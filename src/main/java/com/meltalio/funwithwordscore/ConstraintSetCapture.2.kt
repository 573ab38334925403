/*
 * Snapshots the scope's current constraints as a raw set. The first snapshot seeds both the start
 * and end states, and later snapshots are sent on the channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is still null, both are set to this same snapshot. trySend never
        // suspends, so a snapshot the channel cannot accept is dropped.
        if (start.value == null || end.value == null) {
            start.value = rawSet
            end.value = start.value
        } else {
            channel.trySend(rawSet)
        }
    }
}
