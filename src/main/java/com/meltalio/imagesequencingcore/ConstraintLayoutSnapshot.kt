/*
 * Captures the scope's constraints as a RawConstraintSet built from a clone of its container
 * object. When either the start or end state is null, the capture becomes both. Otherwise it is
 * offered to the channel for the receiving side.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSnapshot(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val constraintSet = RawConstraintSet(
            containerObject = scope.containerObject.clone(),

            )
        if (start.value == null || end.value == null) {
            // First snapshot becomes both the start and the end state
            start.value = constraintSet
            end.value = start.value
        } else {

            // trySend never suspends. If the channel cannot take the set, its failure result is
            // ignored and this snapshot is dropped.
            channel.trySend(constraintSet)

        }
    }
}
