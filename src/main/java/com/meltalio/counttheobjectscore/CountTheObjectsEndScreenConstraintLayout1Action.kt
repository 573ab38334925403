/*
 * Snapshots the layout scope's container after a composition; the first call seeds both the start
 * and end states with one snapshot.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CountTheObjectsEndScreenConstraintLayout1Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit{
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // Once both states are set, each later snapshot goes to the channel; trySend does not
            // suspend, so a plain callback can call it.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
