/*
 * Snapshots the constraint scope on each call, seeding the start and end states first and sending
 * later snapshots through a channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // Cloning keeps later edits to the scope out of the captured set.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // While either state is empty, both get this same snapshot and nothing is sent.
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
            return
        }

        // trySend does not suspend, and its result is ignored.
        channel.trySend(rawConstraintSet)
    }
}
