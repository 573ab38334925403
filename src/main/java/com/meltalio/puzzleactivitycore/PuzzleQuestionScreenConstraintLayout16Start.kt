/*
 * Captures the scope's current constraint container as a RawConstraintSet. The first call stores
 * it as both start and end; once both are set, later sets go to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.puzzleactivitycore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class PuzzleQuestionScreenConstraintLayout16Start(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        // Once both ends are known, further sets are queued for animation
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a refused set is lost.
            channel.trySend(raw)
            return
        }
        start.value = raw
        // Both states hold the same instance after the first call.
        end.value = start.value
    }

}
