/*
 * Takes a snapshot of the layout scope's current constraints each time it is invoked. The first
 * snapshot seeds both start and end, and each later one is offered to the channel for a consumer
 * to pick up.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // A null in either state means nothing has been seeded yet, so both get the same snapshot.
        // trySend never suspends, which keeps invoke a plain callback.
        if (start.value == null || end.value == null) {
            start.value = newConstraintSet
            end.value = start.value
        } else {
            channel.trySend(newConstraintSet)
        }
    }
}
