/*
 * Snapshots the scope's container into a new RawConstraintSet on each call, seeding start and end
 * with it until both are set, then passing further snapshots to the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetAction2(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends, so this can run from a composition side effect.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
