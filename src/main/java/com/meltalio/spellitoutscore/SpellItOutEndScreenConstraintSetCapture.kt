/*
 * Captures the scope's constraint container as a RawConstraintSet on each call. While start or end
 * is null, one capture seeds both with the same set. Every later capture is sent to the channel
 * for a consumer to take.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.channels.Channel

internal class SpellItOutEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val current = scope.containerObject.clone()
        // The first set initializes both ends, later ones are queued on the channel
        if (start.value == null || end.value == null) {
            start.value = RawConstraintSet(current)
            // end is given the same set object as start, so both ends begin identical.
            end.value = start.value
        } else {
            // trySend returns at once instead of suspending, which lets this run from a plain
            // callback.
            channel.trySend(RawConstraintSet(current))
        }
    }
}
