/*
 * Copies the scope's container constraints into a new RawConstraintSet. While start or end is
 * unset, the copy seeds both as the same object, and each later copy is sent to the channel.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val cs1 = RawConstraintSet(scope.containerObject.clone())

        if (start.value == null || end.value == null) {
            start.value = cs1
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is ignored.
            channel.trySend(cs1)
        }
    }
}
