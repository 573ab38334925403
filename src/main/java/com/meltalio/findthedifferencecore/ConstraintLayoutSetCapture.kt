/*
 * Captures the scope's current constraints as a cloned RawConstraintSet, the same step as the side
 * effect in ConstraintLayoutContent.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetCapture(
    private val scope : ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
       val clone = RawConstraintSet(scope.containerObject.clone())
        // The first call seeds start and end with one shared clone, and any later call sends the
        // clone through the channel without suspending.
        if (start.value == null || end.value == null) {
            start.value = (clone)
            end.value = (start.value)
        } else {
            channel.trySend(clone)
        }
    }
}
