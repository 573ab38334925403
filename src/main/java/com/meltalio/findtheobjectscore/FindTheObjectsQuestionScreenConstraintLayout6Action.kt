/*
 * Invoked as a side effect, it builds a RawConstraintSet from the scope's container. Once both
 * start and end exist, it offers the set on the channel; otherwise it installs the set as the
 * initial start and end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.findtheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Sends the new constraint set once start and end exist, otherwise uses it as the initial state.
internal class FindTheObjectsQuestionScreenConstraintLayout6Action(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<ConstraintSet>
)  : Function0<Unit> {
    override fun invoke() {
            val constraintSet = RawConstraintSet(this.scope.containerObject.clone())
            if (this.start.value != null && this.end.value != null) {
                // trySend does not suspend; if the channel cannot take the set, the failed result
                // is ignored.
                this.channel.trySend(constraintSet)
            } else {
                this.start.value = constraintSet
                this.end.value = this.start.value
            }
        }
}
