/*
 * Snapshots the scope's constraints whenever invoked, filling start and end with the same set
 * while either is null and otherwise sending the set to the channel.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetInner(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val rcs = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = rcs
            end.value = start.value
        } else {
            // trySend returns at once; a full or closed channel means this set is lost.
            channel.trySend(rcs)
        }
    }
}
