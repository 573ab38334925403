/*
 * Clones the layout scope's constraint container into a raw set after composition. The first
 * snapshots seed the start and end states; later ones go to a channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        when {
            // Once both states hold a set, each new snapshot is offered with trySend, which does
            // not suspend the caller.
            start.value != null && end.value != null -> channel.trySend(rawConstraintSet)
            else -> {
                start.value = rawConstraintSet
                end.value = start.value
            }
        }
    }
}
