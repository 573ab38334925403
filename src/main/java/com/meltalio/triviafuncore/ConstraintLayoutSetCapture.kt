/*
 * Copies the scope's container object into a RawConstraintSet on each call. While either state is
 * null, the copy becomes both start and end. Once both are set, later copies are offered to the
 * channel with trySend, which does not suspend.
 */
package com.meltalio.triviafuncore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        RawConstraintSet(scope.containerObject.clone()).run {
            if (start.value != null && end.value != null) {
                channel.trySend(this)
            } else {
                start.value = this
                end.value = start.value
            }
        }
    }
}
