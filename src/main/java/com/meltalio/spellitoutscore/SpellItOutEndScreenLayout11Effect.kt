/*
 * Captures the scope's current constraints as a raw set. It either seeds both the start and end
 * states with that set or, once both exist, offers it on the channel.
 */
package com.meltalio.spellitoutscore

import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SpellItOutEndScreenLayout11Effect(
    val scope: ConstraintLayoutScope,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val channel: Channel<RawConstraintSet>
) : @DisallowComposableCalls() (
    () -> Unit
)
{
    override fun invoke()
    {
        val scope = scope
        val start = start
        val end = end
        val channel = channel
        // A clone is taken so that later changes to the scope's container leave the captured set
        // unchanged.
        val tmp = RawConstraintSet(
            scope.containerObject.clone()
        )
        // Once both ends are known, further sets go through the channel; otherwise seed them
        if (start.value != null && end.value != null)
        {
            // trySend does not suspend. If the channel cannot take the set, its result is ignored
            // and the set is not delivered.
            channel.trySend(tmp)
        }
        else
        {
            start.value = tmp
            end.value = start.value
        }
    }
}
