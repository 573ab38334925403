/*
 * Copies the constraint layout scope's container into a RawConstraintSet after a composition. The
 * first copy fills both start and end, and later copies are offered to the channel without
 * suspending.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val constraintLayoutParent = RawConstraintSet(scope.containerObject.clone())
        // The else branch runs while either state is still null, so the first copy fills both
        // states and later ones go to the channel.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintLayoutParent)
        } else {
            start.value = constraintLayoutParent
            end.value = start.value
        }
    }
}
