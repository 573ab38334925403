/*
 * Snapshots the current constraint container as a RawConstraintSet. It either seeds the start and
 * end states or queues the snapshot on a channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetTrigger constructor(private val scope: ConstraintLayoutScope,
                                              private val start: MutableState<RawConstraintSet?>,
                                              private val end: MutableState<RawConstraintSet?>,
                                              private val channel: Channel<RawConstraintSet>
) :
    Function0<Unit> {
    override fun invoke() {
        // The container is cloned, so the snapshot is a separate object from the live container.
        val lastRawSet = RawConstraintSet(scope.containerObject.clone())
        // On the first run, or when either state is null, both states get the same snapshot, so
        // start and end match.
        if ((start.value == (null)) || (end.value == (null))) {
            start.value = lastRawSet
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot accept the snapshot, the snapshot is
            // dropped.
            channel.trySend(lastRawSet)
        }
    }
}
