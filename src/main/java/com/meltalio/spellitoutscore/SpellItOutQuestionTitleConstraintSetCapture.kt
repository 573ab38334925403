/*
 * Snapshots the scope's constraint state as a RawConstraintSet, for use after composition. The
 * first call seeds both start and end with that one set, and every later call offers the new set
 * to channel instead.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SpellItOutQuestionTitleConstraintSetCapture (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val constraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        // The first pass seeds both states; later passes send the new set through the channel
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
            return
        }
        // trySend does not suspend; if the channel cannot accept the set, the ignored result means
        // the set is dropped.
        channel.trySend(element = constraintSet)
    }
}
