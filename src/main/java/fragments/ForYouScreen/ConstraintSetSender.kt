/*
 * Takes a snapshot of the constraint layout's container each time it is invoked. The first
 * snapshot fills both start and end states, and once both are set, later snapshots are sent to the
 * channel.
 */
package fragments.ForYouScreen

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
    override operator fun invoke() {
        val currentLayout = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = currentLayout
            end.value = start.value
        } else {
            // trySend does not suspend, and a snapshot the channel cannot accept is dropped.
            channel.trySend(currentLayout)
        }
    }
}
