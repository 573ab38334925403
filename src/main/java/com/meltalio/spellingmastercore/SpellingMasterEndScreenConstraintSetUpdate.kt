/*
 * Snapshots a ConstraintLayoutScope's constraints on each invocation: the first seeds the start
 * and end states, later ones go to the channel.
 */
package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SpellingMasterEndScreenConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val constraintSet = RawConstraintSet((scope.containerObject.clone()))
        // If either state is null, both get this one snapshot, so start and end begin equal.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend never suspends and its result is ignored, so a snapshot the channel cannot
            // take is dropped.
            channel.trySend(constraintSet)
        }
    }
}
