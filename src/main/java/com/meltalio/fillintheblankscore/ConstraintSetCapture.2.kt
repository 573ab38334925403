/*
 * Each call copies the scope's container object into a new RawConstraintSet. While either start or
 * end is null, the copy seeds both with the same set. Once both are set, copies go to the channel
 * through trySend, which does not suspend.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            // end is given the same instance as start, so the first capture serves as both
            // endpoints.
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
