/*
 * Takes a clone of the scope's container object. Until both start and end hold a set, both receive
 * that same clone. After that, each new clone is offered to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class FindTheDifferenceEndScreenConstraintLayout6Lambda1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) :
    Function0<Unit> {
    override fun invoke() {
        val clone = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = clone
            end.value = start.value
        } else {
            // trySend does not suspend. If the channel cannot accept the clone, it is not
            // delivered.
            channel.trySend(clone)
        }
    }
}
