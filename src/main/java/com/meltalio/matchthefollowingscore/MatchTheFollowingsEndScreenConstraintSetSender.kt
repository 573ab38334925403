/*
 * Each call copies the scope's container object into a RawConstraintSet, and the caller runs this
 * through SideEffect after composition.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class MatchTheFollowingsEndScreenConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override operator fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first copy fills both start and end. After that, each copy goes to the channel, and
        // trySend does not suspend, so a set the channel cannot take right away is not sent.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            channel.trySend(element = constraintSet)
        }
    }
}
