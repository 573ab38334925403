package com.meltalio.counttheobjectscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the [RawConstraintSet] of the current [ConstraintLayoutScope].
 *
 * @property scope [ConstraintLayoutScope].
 * @property start First captured [RawConstraintSet].
 * @property end [RawConstraintSet] set together with [start] on the first capture.
 * @property channel [Channel] receiving each later captured [RawConstraintSet].
 */
class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    /**
     * Without a composition, this does the same capture as the SideEffect in
     * ConstraintLayoutContent.
     */
    override fun invoke() {
        // The clone keeps the captured set unchanged when the scope is later reset.
        val json = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends and its result is ignored, so a set the channel cannot take
            // is dropped.
            channel.trySend(json)
        } else {
            // Until both are set, the capture becomes start and end as one shared object.
            start.value = json
            end.value = start.value
        }
    }

}
