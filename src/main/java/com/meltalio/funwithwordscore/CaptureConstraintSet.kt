package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Captures the current constraints of [scope]. The first capture seeds both
 * [start] and [end]; later ones are sent into [channel].
 */
internal class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Cloned so that later edits to the scope's container do not change the captured set.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            // Both states hold the same instance after the first capture.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot accept the set, the set is dropped.
            channel.trySend(set)
        }
    }
}
