package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class WhatIsThisEndScreenConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    // The first pass stores the constraint set as start and end; later passes send it to the channel
    override fun invoke() {
        // The container is cloned so the stored set stays fixed while the scope is reset and
        // refilled on later passes.
        val newSet: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends, so it can run outside a coroutine; a set it cannot deliver
            // is dropped.
            channel.trySend(newSet)
        } else {
            start.value = newSet
            end.value = start.value
        }
    }
}
