/*
 * Runs after composition to snapshot the scope's container constraints into a RawConstraintSet. It
 * then either seeds the start and end states with that snapshot or passes it to the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class StartScreenSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        val latestConstraints = RawConstraintSet(scope.containerObject.clone())
        // The first pass seeds both states; later passes hand the new constraints to the channel.
        if (start.value == null || end.value == null) {
            start.value = latestConstraints
            // End gets the same instance as start, so both states begin from one snapshot.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel can't accept the value, this snapshot is
            // dropped.
            channel.trySend(latestConstraints)
        }
    }
}
