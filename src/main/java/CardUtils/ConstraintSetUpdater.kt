/*
 * Snapshots the constraint scope's current state each time it is invoked. The first snapshot seeds
 * both the start and end states, and later snapshots go to a channel.
 */
package CardUtils

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val constraintSetChannel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend never suspends, and its failure result is ignored, so a snapshot is dropped
            // if the channel cannot accept it.
            constraintSetChannel.trySend(set)
        }
    }
}
