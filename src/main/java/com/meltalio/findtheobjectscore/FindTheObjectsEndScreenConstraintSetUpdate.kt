/*
 * Snapshots the layout scope's container into a new raw constraint set on each call. While start
 * or end is still unset, the snapshot seeds both; after that, each snapshot is offered to the
 * channel.
 */
package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class FindTheObjectsEndScreenConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val sceneSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        if (start.value == null || end.value == null) {
            start.value = sceneSet
            end.value = start.value
        } else {
            // trySend does not suspend, so if the channel refuses the send, this snapshot is
            // dropped.
            channel.trySend(sceneSet)
        }
    }
}
