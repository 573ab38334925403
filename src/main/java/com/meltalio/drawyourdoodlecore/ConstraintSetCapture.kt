/*
 * Snapshots the layout scope's current constraints each time it is invoked: the first snapshot
 * seeds both start and end, and later ones go to the channel.
 */
package com.meltalio.drawyourdoodlecore

import android.annotation.SuppressLint

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    @SuppressLint("RestrictedApi")
    override fun invoke() {
        // Each snapshot wraps a clone, not the scope's live container object.
        val newContainerObject = scope.containerObject.clone()
        if (start.value != null && end.value != null) {
            channel.trySend(RawConstraintSet(newContainerObject))
        } else {
            // Both states get one shared instance here.
            start.value = RawConstraintSet(newContainerObject)
            end.value = start.value
        }
    }
}
