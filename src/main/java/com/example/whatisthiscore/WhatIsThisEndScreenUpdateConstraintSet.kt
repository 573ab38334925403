/*
 * Snapshots the scope's container constraints as a RawConstraintSet. Until both start and end hold
 * a set, the snapshot seeds both of them.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class WhatIsThisEndScreenUpdateConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        RawConstraintSet(scope.containerObject.clone()).also {
            if (start.value != null && end.value != null) {
                // trySend never suspends, and its result is ignored here.
                channel.trySend(it)
            } else {
                start.value = it
                end.value = start.value
            }
        }
    }
}
