package com.meltalio.spellingmastercore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * Called after composition: seeds start and end the first time, then passes each new set to the
 * channel.
 */
internal class SpellingMasterConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        // Build the ConstraintSet from a copy of the current container state
        val builtSet = RawConstraintSet(scope.containerObject.clone())
        // Either one being null reseeds both with the same set.
        if (start.value == null || end.value == null) {
            // No previous ConstraintSet yet, save it as both start and end
            start.value = builtSet
            // start and end now hold the same instance.
            end.value = start.value
        } else {
            // We have an old ConstraintSet, send the newly built one to the channel
            channel.trySend(builtSet)
        }
    }

}
