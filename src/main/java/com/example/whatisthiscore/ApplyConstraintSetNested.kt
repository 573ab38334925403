/*
 * Captures the scope's current container constraints as a new RawConstraintSet and passes it on,
 * either by seeding the start and end states or by sending it through the channel.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetNested(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet?>
): () -> Unit {
    override fun invoke(): Unit {
        val endConstraints = RawConstraintSet(
            scope.containerObject.clone()
        )
        // While either state is null, both receive the same set; after that, the states stay as
        // they are and each new set only goes to the channel.
        if (start.value == null || end.value == null) {
            start.value = endConstraints
            end.value = start.value
        } else {
            // The trySend result is not checked, so a set the channel cannot take immediately is
            // lost.
            channel.trySend(endConstraints)
        }
    }
}
