/*
 * Snapshots the scope's current constraint container into a RawConstraintSet. The first snapshot
 * fills both start and end. Later snapshots are queued on the channel. As a no-argument function
 * it can be handed to SideEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class FindTheObjectEndScreenConstraintLayoutSideEffect(
    private val constraintScope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
): () -> Unit {
    override fun invoke() {
        // Cloning keeps this set from changing when the scope is later reset and rebuilt.
        val currentSet = RawConstraintSet(constraintScope.containerObject.clone())
        // The first set seeds both ends; later sets are queued for the transition
        if (start.value == null || end.value == null) {
            start.value = currentSet
            // end gets the very same set instance as start.
            end.value = start.value
        } else {
            // trySend does not suspend, so this works from a plain non-suspending callback.
            channel.trySend(currentSet)
        }
    }
}
