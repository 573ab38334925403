/*
 * Snapshots the scope's current constraints after a composition. While start or end is null, the
 * snapshot seeds both; once both hold a set, each new snapshot is offered to channel instead.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class FunWithWordsQuestionSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
    ) :
    Function0<Unit> {
    override operator fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = raw
            end.value = start.value
        } else {
            // trySend never suspends; if channel cannot take the set now, this snapshot is not
            // delivered.
            this.channel.trySend(raw)
        }
    }
}
