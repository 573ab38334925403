/*
 * Copies the scope's current container constraints into a RawConstraintSet on each call: while
 * start or end is still null it seeds both with that set, and once both hold one it offers each
 * new set to the channel instead.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val clonedCs = scope.containerObject.clone()
        val layoutInfo = RawConstraintSet(clonedCs)
        if (start.value != null && end.value != null) {
            // trySend never suspends, so this can run inside a non-suspending side effect.
            channel.trySend(layoutInfo)
        } else {
            // No complete state yet: start and end both take this constraint set
            start.value = layoutInfo
            end.value = start.value
        }
    }
}
