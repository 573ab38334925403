/*
 * Snapshots the current constraints of a constraint layout scope and routes them: while start or
 * end is unset, the snapshot fills both states, and otherwise it goes into the channel.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.channels.Channel

internal class ImageSequencingEndScreenSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
): Function0<Unit> {
    private fun constraintLayoutScope(): ConstraintLayoutScope = scope

    private fun start(): MutableState<RawConstraintSet?> = start

    private fun end(): MutableState<RawConstraintSet?> = end

    private fun channel(): Channel<RawConstraintSet> = channel
    override operator fun invoke() {
        val newSet = RawConstraintSet(constraintLayoutScope().containerObject.clone())
        // Example: with both null, a call sets start and end to the same set A. The next call
        // finds both set and passes set B to trySend, which does not suspend, and whose result is
        // ignored, so a set the channel rejects is lost.
        if (start().value != null && end().value != null) {
            channel().trySend(newSet)
        } else {
            start().value = newSet
            end().value = start().value
        }
    }
}
