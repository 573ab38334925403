/*
 * Publishes the scope's current constraints as a RawConstraintSet built from a clone of the
 * scope's container object.
 */
package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    Function0<Unit> {
    override fun invoke() {
        val currentSet = RawConstraintSet(scope.containerObject.clone())
        // While either state is still null, both are seeded with one and the same set; after that,
        // each call offers the set to the channel with trySend, which does not suspend.
        if (start.value != null && end.value != null) {
            channel.trySend(currentSet)
        } else {
            start.value = currentSet
            end.value = start.value
        }
    }
}
