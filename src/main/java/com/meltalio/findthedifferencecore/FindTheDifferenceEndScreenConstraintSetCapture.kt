/*
 * Clones the scope's container constraints into a RawConstraintSet and stores or forwards it.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class FindTheDifferenceEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val updateChannel: Channel<RawConstraintSet>,
) :
    Function0<Unit> {

    override fun invoke() {
        val clone = RawConstraintSet(scope.containerObject.clone())
        // While either state is null, the first clone seeds start and end with the same set;
        // afterwards, clones go to updateChannel via trySend, which does not suspend and whose
        // result is ignored.
        if (start.value != null && end.value != null) {
            updateChannel.trySend(clone)
        } else {
            start.value = clone
            end.value = start.value
        }
    }
}
