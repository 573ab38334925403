@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.guesswhatcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Stores the first constraint set of [scope] as both [start] and [end]; once both are set,
 * every later constraint set is sent to [channel].
 */
internal class GuessWhatEndConstraintSideEffect(val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>, val end: MutableState<RawConstraintSet?>, val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        // Clones the container object, so the stored set is not the object the scope keeps
        // editing.
        val source: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())

        if (start.value != null && end.value != null) {
            // trySend never suspends; a full or closed channel drops this set.
            channel.trySend(source)
        } else {
            start.value = source
            end.value = start.value
        }
    }
}
