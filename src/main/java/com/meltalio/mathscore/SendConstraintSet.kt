/*
 * Takes a snapshot of the layout scope's container object. The first snapshot seeds both the start
 * and end states. Once both states hold a value, each later snapshot is sent over the channel.
 */
package com.meltalio.mathscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SendConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start:MutableState<RawConstraintSet?>,
    private val end:MutableState<RawConstraintSet?>,
    private val channel:Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        sendOrStore()
    }

    private fun sendOrStore(){
        val cVal = RawConstraintSet(
            scope.containerObject.clone()
        )

        // On the first call both states are null, so the snapshot seeds them instead of being
        // sent.
        if(start.value != null && end.value != null){
            // trySend does not suspend, and its result is ignored, so a value the channel refuses
            // is lost.
            channel.trySend(
                cVal
            )
        } else {
            start.value = cVal
            // End is set to the same object as start, so both begin from one snapshot.
            end.value = start.value
        }
    }
}
