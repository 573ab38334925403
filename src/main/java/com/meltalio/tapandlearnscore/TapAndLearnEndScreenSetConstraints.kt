/*
 * Returns a callback that clones the scope's container into a RawConstraintSet. If start or end is
 * null, both receive that same snapshot. Once both are set, later snapshots only go to the channel
 * through trySend, which never suspends and whose result is ignored.
 */
package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal fun TapAndLearnEndScreenSetConstraints(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): () -> Unit {
    val setConstraintSets: () -> Unit = {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
    return setConstraintSets
}
