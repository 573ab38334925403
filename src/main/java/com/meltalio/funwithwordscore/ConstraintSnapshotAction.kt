/*
 * Takes a snapshot of the scope's current constraints as a RawConstraintSet each time it runs. The
 * first snapshot fills both the start and end states; once both are set, later snapshots go to the
 * channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(private val scope: ConstraintLayoutScope,private val start: MutableState<RawConstraintSet?>,private val end: MutableState<RawConstraintSet?>,private val channel: Channel<RawConstraintSet>):
    Function0<Unit> {
    override fun invoke() {
        val constraintSet=RawConstraintSet(scope.containerObject.clone())
        if ((start.value != null) && (end.value != null)) {
            // trySend does not suspend; if the channel cannot take the value now, this snapshot is
            // dropped.
            channel.trySend(constraintSet)
        } else {
            start.value=constraintSet
            // Both states now hold the same object, so the next call takes the channel branch.
            end.value=start.value
        }
    }
}
