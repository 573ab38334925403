/*
 * Callback that wraps a clone of the scope's container in a RawConstraintSet, then either seeds
 * the start and end states or sends the set on the channel.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class RawConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
    ) : () -> Unit{
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())

        /**
         * Until both states hold a set, seed them directly; afterwards new sets go to the channel.
         */
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
            return
        }
        // The trySend result is ignored, so a set the channel refuses is not retried.
        channel.trySend(set)
    }
}
