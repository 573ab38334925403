/*
 * Post-composition callback that snapshots a ConstraintLayoutScope's constraints and passes the
 * snapshot either to the start and end states or to the channel.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * The first constraint set becomes both start and end; later ones are sent to the channel.
 */
internal class StartEndSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Cloning keeps the snapshot separate from the scope, which is reset and filled again on
        // each composition.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are overwritten, so start and end refer to the same
        // instance.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot accept the value, this snapshot is
            // dropped.
            channel.trySend(constraintSet)
        }
    }
}
