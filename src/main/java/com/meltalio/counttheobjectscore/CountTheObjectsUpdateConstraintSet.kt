/*
 * Runs as a function object, used by the header content as its SideEffect callback, to turn the
 * scope's current constraints into a RawConstraintSet. The first run seeds the shared start and
 * end states, and later runs push each new set into the channel.
 */
package com.meltalio.counttheobjectscore

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/** Stores the scope's constraints as start and end set on first use, later sends them to the channel. */
internal class CountTheObjectsUpdateConstraintSet(
    private val scope: ConstraintLayoutScope, 
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    @SuppressLint("RestrictedApi")
    override fun invoke() {
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are overwritten with the same set, so start and end match
        // and no change is sent yet.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot accept the set right now, it is
            // dropped.
            channel.trySend(newConstraintSet)
        }
    }
}
