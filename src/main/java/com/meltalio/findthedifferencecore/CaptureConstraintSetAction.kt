/*
 * Snapshots the scope's container object as a raw constraint set; while start or end is null the
 * snapshot fills both with the same set, otherwise it is offered to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSetAction(
    private val scope : ConstraintLayoutScope,
    private val start : MutableState<RawConstraintSet?>,
    private val end : MutableState<RawConstraintSet?>,
    private val channel : Channel<RawConstraintSet>
) : ()->Unit{
    override fun invoke() {
        val result = RawConstraintSet(scope.containerObject.clone())
        // trySend does not suspend, and a failed send is ignored.
        if ((start.value != null) && (end.value != null)) channel.trySend(result)
        else {
            start.value = result
            end.value = start.value
        }
    }

}
