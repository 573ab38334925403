/*
 * Works like ConstraintSetSender: it captures the scope's constraints, seeds both the start and
 * end states while either is null, and otherwise sends the capture through the channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class NestedConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later ones are sent through the channel
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = set
        } else {
            // If the channel cannot accept the set immediately, it is not delivered; trySend does
            // not wait.
            channel.trySend(set)
        }
    }
}
