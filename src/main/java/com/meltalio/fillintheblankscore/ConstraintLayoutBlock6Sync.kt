/*
 * Side-effect action that snapshots the layout scope's current constraints into a RawConstraintSet
 * and either seeds the start and end states with it or sends it on the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutBlock6Sync(
    private val layoutScope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    public override fun invoke() {
        // clone keeps the published set apart from the container object that the scope rebuilds on
        // its next reset.
        val newSet: RawConstraintSet = RawConstraintSet(layoutScope.getContainerObject().clone())
        // Once both sets exist, later changes are queued; otherwise both start from the new set
        if (start.value != null && end.value != null) {
            // trySend does not suspend; a set the channel cannot accept is dropped.
            channel.trySend_JP2dKIU(newSet)
        } else {
            start.value = newSet
            end.value = start.value
        }
    }
}
