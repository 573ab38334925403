/*
 * Copies the scope's container into a RawConstraintSet. If either start or end is null, it seeds
 * both with the same set. On every later call it sends the copy to channel and leaves both states
 * unchanged.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetReset(
    private val constraintScope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val current = RawConstraintSet(constraintScope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = current
            end.value = start.value
        } else {
            channel.trySend(current)
        }
    }
}
