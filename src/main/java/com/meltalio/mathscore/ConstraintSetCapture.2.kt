package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Snapshots the current constraints: the first snapshot becomes both start and end,
     * later ones are sent to the channel.
     */
    override fun invoke() {
        // Cloning the container object keeps later edits to it out of this snapshot.
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first call fills start and end. Only after both are set do snapshots go to the
        // channel.
        if (start.value != null && end.value != null) {
            // trySend never suspends. If the channel is full or closed, this snapshot is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // Both states start out holding the same set.
            end.value = start.value
        }
    }
}
