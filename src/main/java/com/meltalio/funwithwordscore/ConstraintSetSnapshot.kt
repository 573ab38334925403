package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSnapshot (private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override operator fun invoke() {
        // Every call builds a new set from a clone of the scope's container.
        val newSet = RawConstraintSet(scope.containerObject.clone())
        // If either snapshot is still null, both are overwritten.
        if (start.value != null && end.value != null) {
            // Both snapshots already exist: queue the new set on the channel.
            channel.trySend(newSet)
        } else {
            // The first snapshot becomes both the start and the end set.
            start.value = newSet
            // End holds the very same set object as start.
            end.value = start.value
        }
    }
}
