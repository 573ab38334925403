/*
 * Runs after composition and takes a snapshot of the scope's current constraints.
 */
package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 在组合后提交当前约束：首次保存为起止约束，之后发送到通道
 */
internal class ConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first run, or any run where either state is still null, stores the snapshot as both
        // start and end. Later runs send it to the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend. If the channel cannot accept the set, it is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
