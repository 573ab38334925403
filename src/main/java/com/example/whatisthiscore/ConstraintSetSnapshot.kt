package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.channels.Channel

/**
 * Snapshot helper: clones the [scope]'s container object into a [RawConstraintSet]
 * and either seeds the [start]/[end] pair (first call) or sends the new snapshot through
 * the [channel]. It runs as a SideEffect of [ConstraintLayoutContent].
 */
internal class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override fun invoke() {
        // The snapshot is a clone, so later resets or edits of the scope do not change it.
        val cloned = RawConstraintSet(scope.containerObject.clone())
        // The first call, or any call while either value is null, seeds both with the same
        // snapshot. Later calls go to the channel instead.
        if (start.value == null || end.value == null) {
            start.value = cloned
            end.value = start.value
        } else {
            // trySend never suspends. If the channel is full or closed, the snapshot is not
            // delivered, and the result is ignored.
            channel.trySend(cloned)
        }
    }
}
