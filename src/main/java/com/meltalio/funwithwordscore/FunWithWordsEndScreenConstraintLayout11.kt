/*
 * Takes a snapshot of the layout scope's container: the first call stores it in both start and
 * end, and later calls send it on channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class FunWithWordsEndScreenConstraintLayout11(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {

        val constraintLayoutState = RawConstraintSet(scope.containerObject.clone())

        if (start.value != null && end.value != null) {
            // trySend does not suspend, so this can run from a SideEffect; its result is not
            // checked.
            channel.trySend(constraintLayoutState)
        }
        else {
            start.value = constraintLayoutState
            end.value = start.value
        }
    }
}
