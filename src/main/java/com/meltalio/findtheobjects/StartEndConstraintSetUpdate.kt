/*
 * Snapshots the scope's current constraints into a RawConstraintSet each time it runs. While
 * either state is still null, the snapshot becomes both start and end; after that, snapshots go
 * into the channel.
 */
package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class StartEndConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // The constraints are cloned so that later resets of the scope leave this set unchanged.
        val set = RawConstraintSet(scope.containerObject.clone())
        start.value.let { startValue ->
            if (startValue == null || end.value == null) {
                start.value = set
                end.value = start.value
            } else {
                // trySend does not suspend, so it can be called from this plain, non-suspending
                // callback.
                channel.trySend(set)
                Unit
            }
        }
    }
}
