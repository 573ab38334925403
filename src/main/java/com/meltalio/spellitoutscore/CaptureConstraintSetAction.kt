/*
 * Takes a copy of the layout scope's constraint object after a composition. The first copy seeds
 * both start and end, and every later copy goes to the channel.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        val clone = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so if the channel cannot accept the copy right now, this
            // copy is not delivered.
            channel.trySend(clone)
        } else {
            start.value = clone
            end.value = start.value
        }
    }
}
