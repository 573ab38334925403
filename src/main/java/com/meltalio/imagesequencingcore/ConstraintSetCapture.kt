/*
 * Snapshots the scope's constraint state after a composition and routes it. The first snapshot
 * seeds both start and end, and every later snapshot goes to the channel.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val raw =
            RawConstraintSet(
                scope.containerObject.clone(),
            )
        // If either slot is empty, both get the same snapshot object. Otherwise trySend does not
        // suspend, and its result is not checked.
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
        } else {
            channel.trySend(raw)
        }
    }
}
