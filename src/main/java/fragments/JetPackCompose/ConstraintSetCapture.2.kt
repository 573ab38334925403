/*
 * Each time it is invoked, takes a snapshot of the ConstraintLayout scope's current container
 * object as a RawConstraintSet and passes it on through the shared start and end states and the
 * channel.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first captured set becomes both start and end; later sets are queued on the channel.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // trySend does not suspend and its result is ignored, so if the channel is full or
            // closed this set is dropped.
            channel.trySend(constraintSet)
        }
    }
}
