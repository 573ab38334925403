/*
 * Side-effect callback that snapshots the scope's current constraint container as a raw set. The
 * first snapshot seeds both start and end; every later snapshot is sent to the channel for another
 * consumer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Launched as a side effect but in the same frame.
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        // Either state being null means nothing has been published yet; e.g. on the first run both
        // are null, so both get the same set. trySend never suspends, so a set the channel cannot
        // accept is dropped.
        if (start.value == null || end.value == null) {
            start.value = rawSet
            end.value = start.value
        } else {
            // Not the first iteration.
            channel.trySend(rawSet)
        }
    }
}
