/*
 * Copies the constraints a layout scope holds, then seeds the start and end states with the copy
 * or sends it down the channel.
 */
package com.example.whatisthiscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // The clone stays intact when the scope's container is reset and rebuilt on the next pass.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // On the first call both are null, so both get the same copy; later calls send the copy
        // instead.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
