/*
 * Captures a ConstraintLayoutScope's current constraints as a RawConstraintSet on each invocation,
 * routing it to the start/end states or the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())

        // If either state is empty, both get the same set. Otherwise trySend never suspends and
        // its result is unchecked.
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
        } else {
            channel.trySend(
                element = raw
            )
        }
    }
}
