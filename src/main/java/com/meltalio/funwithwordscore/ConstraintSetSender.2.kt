/*
 * Captures a snapshot of the layout scope's constraints and either seeds the start and end states
 * or sends it on a channel.
 */
package com.meltalio.funwithwordscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The container is cloned so that later edits to the scope's container do not change the
        // set already stored or sent.
        val copyOfContainerObject = RawConstraintSet(scope.containerObject.clone())
        // Only after both states are set does a snapshot go to the channel. trySend does not
        // suspend.
        if (start.value != null && end.value != null) {
            channel.trySend(copyOfContainerObject)
        } else {
            start.value = copyOfContainerObject
            // On the first run, start and end hold the same snapshot object.
            end.value = start.value
        }
    }
}
