/*
 * Takes a RawConstraintSet snapshot of the scope's container object. The first snapshot seeds both
 * start and end states, and each later one is offered to the channel instead.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ImageSequencingEndScreenApplyConstraints(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSetForInlineDsl = RawConstraintSet(scope.containerObject.clone())
        when {
            // If either state is null, both are reset to the same fresh snapshot.
            start.value == null || end.value == null -> {
                start.value = constraintSetForInlineDsl
                end.value = start.value
            }

            else -> {
                channel.trySend(constraintSetForInlineDsl)
            }
        }
    }
}
