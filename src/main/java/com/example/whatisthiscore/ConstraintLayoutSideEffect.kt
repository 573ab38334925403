/*
 * Snapshots the scope's current constraints after composition: the first snapshot seeds both start
 * and end, and later ones go to channel.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<Any>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = (start.value)
        } else {
            // trySend never suspends, so it can be called from this callback, which does not run
            // in a coroutine.
            channel.trySend(set)
        }
    }
}
