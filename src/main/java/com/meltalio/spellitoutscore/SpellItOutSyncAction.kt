@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Helper for animating between multiple constraint sets.
 */
internal class SpellItOutSyncAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // A clone is taken so that later edits to the scope's container do not change the captured
        // set.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            // This is the first Sync() call. Capture the first state (start =
            // current). Set end to the same value so that the animation
            // will start in the idle "resting" state next frame.
            start.value = newSet
            end.value = start.value
        } else {
            // trySend does not suspend. If the channel cannot accept the set, this update is
            // dropped without notice.
            channel.trySend(newSet)
        }
    }
}
