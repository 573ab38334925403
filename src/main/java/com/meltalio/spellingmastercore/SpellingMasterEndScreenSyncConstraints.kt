/*
 * Runs as a post-composition effect that copies the scope's container object into a
 * RawConstraintSet. If the start or end state is still empty, both receive that same set.
 * Otherwise the set is offered to the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class SpellingMasterEndScreenSyncConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {

    override fun invoke() {
                        val set = RawConstraintSet(scope.containerObject.clone())
                        if (start.value == null || end.value == null) {
                            start.value = set
                            end.value = start.value
                        } else {
                            // trySend does not suspend, so a set that the channel cannot accept is
                            // dropped.
                            channel.trySend(set)
                        }
    }
}
