package com.meltalio.tapandlearnscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Side effect that stores the first constraint set of [scope] in [start] and [end],
 * and sends every later one to [channel].
 */
internal class TapAndLearnQuestionConstraintLayout16Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Snapshot of the container as it stands after this composition.
        val state = RawConstraintSet(scope.containerObject.clone())
            when {
                // Once both ends are set, each later set goes to the channel. trySend never
                // suspends and drops the set if the channel cannot take it.
                start.value != null && end.value != null -> channel.trySend(state)
                else -> {
                    // On the first run both ends point to the same set.
                    start.value = state
                    end.value = start.value
                }
            }

    }
}
