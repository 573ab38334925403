/*
 * After a composition is applied, this copies the layout scope's container constraints into a new
 * set. The first copy seeds both start and end, and every later copy goes to the channel.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class FillInTheBlanksConstraintSetSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val new: RawConstraintSet = scope.containerObject.run {
            RawConstraintSet(clone())
        }
        // If either state is null, both are reseeded from the new copy and nothing is sent.
        if (start.value == null || end.value == null) {
            start.value = new
            end.value = start.value
        } else {
            channel.trySend(new)
        }
    }
}
