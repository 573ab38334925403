@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Side effect of the animated start-screen layout: snapshots the current constraints and either
 * sends them to [channel] or, until both states are set, stores them as the start and end set.
 */
internal class WhatIsThisStartScreenSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * Each run takes a fresh snapshot of the scope's current constraints before deciding where it
     * goes.
     */
    override fun invoke() {
        val current = RawConstraintSet(scope.containerObject.clone())
        val resolvedStart = start.value
        val resolvedEnd = end.value
        if (resolvedStart != null && resolvedEnd != null) {
            // trySend never suspends, so a snapshot the channel cannot accept right now is
            // dropped, not queued.
            channel.trySend(current)
        } else {
            start.value = current
            // The first snapshot becomes both start and end, so every later run sends to the
            // channel instead.
            end.value = start.value
        }
    }
}
