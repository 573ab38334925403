/*
 * Each call snapshots the scope's current constraints into a RawConstraintSet. The first snapshot
 * seeds both start and end, and later ones are offered to the channel.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class WhatIsThisConstraintSetUpdater (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(
            scope.containerObject.clone()
        )
        // If either side is missing, both get the same set. Otherwise trySend never suspends, and
        // a set the channel cannot take is dropped.
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            channel.trySend(set)
        }
    }
}
