package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Lambda

/**
 * Takes a snapshot of the current constraints. The first snapshot fills both start and end;
 * later ones are sent to the channel.
 */
internal class WhatIsThisEndScreenConstraintLayout6Sub1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Cloned so later edits to the container don't alter this snapshot.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends. A set that can't be queued is dropped.
            channel.trySend(set)
        } else {
            start.value = set
            // Both hold the same first snapshot.
            end.value = start.value
        }
    }
}
