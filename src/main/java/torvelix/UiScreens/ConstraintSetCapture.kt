/*
 * Snapshots a ConstraintLayoutScope's current constraints as a RawConstraintSet and routes it: the
 * first snapshot becomes both the start and end state, later snapshots go to a channel.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() = capture()

    // The first snapshot seeds both states; later snapshots are sent through the channel.
    fun capture() {
        val set = RawConstraintSet(scope.containerObject.clone())
        // Both states must be non-null to send; if either is null, both are reset to this
        // snapshot.
        if (start.value != null && end.value != null) {
            // trySend never suspends; when the channel is full or closed, the snapshot is dropped
            // and the failure result ignored.
            channel.trySend(set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
