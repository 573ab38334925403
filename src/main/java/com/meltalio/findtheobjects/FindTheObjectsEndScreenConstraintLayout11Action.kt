/*
 * Copies the scope's current constraints into a RawConstraintSet and routes it either into the
 * start and end states or onto the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.meltalio.findtheobjects

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Publishes the current constraint set: the first one initialises [start] and [end],
 * later ones are sent through [channel].
 */
internal class FindTheObjectsEndScreenConstraintLayout11Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // The set is built from a clone of containerObject, not from the object itself.
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.component1()==null || end.component1() == null) {
            start.value = rawSet
            // On the first run both states hold the same instance.
            end.value = start.component1()
            return
        }
        // trySend does not suspend, and its result is ignored. If the channel cannot accept the
        // set, the set is dropped.
        channel.trySend(element = rawSet)
    }
}
