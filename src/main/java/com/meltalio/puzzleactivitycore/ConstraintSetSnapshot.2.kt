/*
 * Captures the scope's current container constraints as a RawConstraintSet on each call and passes
 * it either into two shared states or onto a channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The first snapshot seeds both states; later ones are sent through the channel.
        return RawConstraintSet(scope.containerObject.clone()).let {
            // When either state is still null, both get the same set; otherwise trySend posts it
            // without suspending, and its result is not checked.
            if (start.value == null || end.value == null) {
                start.value = it
                end.value = start.value
            } else {
                channel.trySend(it)
            }
        }
    }
}
