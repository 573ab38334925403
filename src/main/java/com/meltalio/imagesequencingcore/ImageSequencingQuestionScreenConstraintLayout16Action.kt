/*
 * After a composition, takes a snapshot of the scope's constraint container. On the first run it
 * stores the snapshot as both start and end; later snapshots are offered to the channel.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ImageSequencingQuestionScreenConstraintLayout16Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override operator fun invoke() {
        val sideEffectSet: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())

        if (start.value == null || end.value == null) {
            start.value = sideEffectSet
            end.value = start.value
            return@invoke
        }

        // trySend does not suspend and its result is ignored, so a snapshot the channel cannot
        // take is dropped.
        channel.trySend(sideEffectSet)
    }

}
