/*
 * Runs after composition and snapshots the scope's current constraints as a cloned raw set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class PuzzleEndScreenRawSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSetClone = RawConstraintSet(scope.containerObject.clone())
        // On the first run, or while either state is empty, start and end both take the same
        // clone; later clones go to the channel instead.
        if (start.value == null || end.value == null) {
            start.value = constraintSetClone
            end.value = start.value
        } else {
            // trySend never suspends, so it can be called from this plain callback.
            channel.trySend(constraintSetClone)
        }
    }
}
