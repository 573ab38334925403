/*
 * Takes a snapshot of the layout scope's container state as a RawConstraintSet whenever it runs as
 * a side effect.
 */
package com.meltalio.quizscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSetLambda(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Clones the container object so the snapshot stays separate from the scope's live object,
        // which the content lambdas reset on every composition.
        val capture = RawConstraintSet(scope.containerObject.clone())
        // The first capture seeds both states; later ones are sent through the channel
        if (start.value != null && end.value != null) {
            channel.trySend(capture)
        } else {
            // This branch runs when either state is null, so a single null state also reseeds
            // both.
            start.value = capture
            end.value = start.value
        }
    }
}
