/*
 * Takes a snapshot of the scope's current constraints as a RawConstraintSet. The first snapshot
 * fills both start and end; once both are set, each later snapshot is sent to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SpellItOutEndScreenSnapshotSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override operator fun invoke() {
        val snapConstraintSet: RawConstraintSet = RawConstraintSet(this.scope.containerObject.clone())
        // If only one of start and end is non-null, the else branch runs and reseeds both.
        if (this.start.value != null && this.end.value != null) {
            this.channel.trySend(snapConstraintSet)
        } else {
            this.start.value = snapConstraintSet
            // end receives the same object as start, not a separate copy.
            this.end.value = this.start.value
        }
    }
}
