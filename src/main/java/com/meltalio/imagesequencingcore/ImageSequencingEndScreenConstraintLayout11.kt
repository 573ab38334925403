/*
 * When invoked, captures the scope's container as a RawConstraintSet built from a clone. Until
 * start and end both hold a set, both are given this one snapshot. After that, each new snapshot
 * goes to the channel through trySend, which never suspends, so a set the channel cannot accept is
 * not delivered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.imagesequencingcore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ImageSequencingEndScreenConstraintLayout11(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :Function0<Unit> {
    override fun invoke() {
        invokeCaptureSet()
    }

    private fun invokeCaptureSet(){
        val set = RawConstraintSet(
            scope.containerObject.clone()
        )
        if ((start.value == null) || (end.value == null)) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }

}
