/*
 * Takes a RawConstraintSet snapshot of the scope's container object. On the first run, when start
 * or end is still null, it seeds both states with the same set. After that, each new set is
 * offered to the channel with trySend, which does not suspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.drawyourdoodlecore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class EndScreenConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val new = with(scope) {
            RawConstraintSet(containerObject.clone())
        }
        if (start.value != null && end.value != null) {
            channel.trySend(new)
        } else {
            start.value = new
            end.value = start.value
        }
    }
}
