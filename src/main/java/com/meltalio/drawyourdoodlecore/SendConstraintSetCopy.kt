/*
 * Takes a clone of the scope's container constraints on each run. If start or end is still null,
 * it stores that clone in both states. Otherwise it offers the clone to the channel without
 * suspending.
 */
package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class SendConstraintSetCopy(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Cloning keeps this set independent of later changes to the scope.
        val rawConstraintSet =
            RawConstraintSet(scope.containerObject.clone())
        // The first pass seeds both states; later passes go through the channel.
        if ((start.value != null) && (end.value != null)) {
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            // Both states now hold the same snapshot object.
            end.value = start.value
        }
    }
}
