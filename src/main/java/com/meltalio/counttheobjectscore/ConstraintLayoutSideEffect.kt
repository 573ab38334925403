/*
 * Side effect that snapshots the scope's current constraints by cloning its container object into
 * a RawConstraintSet, then either seeds the start and end states or forwards the snapshot.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val rawConstraintSetState =
            RawConstraintSet(scope.containerObject.clone())
        // On the first run both states get the same snapshot; once both are set, later snapshots
        // go to the channel through trySend, which does not suspend.
        if(start.value != null && end.value != null) {
            channel.trySend(rawConstraintSetState)
        } else {
            start.value = rawConstraintSetState
            end.value = start.value
        }
    }

}
