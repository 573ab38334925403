/*
 * Snapshots the scope's constraint container. If start or end is still null, both ends are set to
 * that snapshot; otherwise it is queued on channel without suspending.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TapAndLearnEndScreenConstraintLayout11 (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    @Suppress("RedundantLambdaOrAnonymousObject", "LocalVariableName")
    public override fun invoke() {
        val newCState = RawConstraintSet(scope.containerObject.clone())
        // One null end is enough to reseed both, and a reseed skips the channel entirely.
        if (start.value == null || end.value == null) {
            start.value = newCState
            end.value = start.value
        } else {
            channel.trySend(newCState)
        }
    }
}
