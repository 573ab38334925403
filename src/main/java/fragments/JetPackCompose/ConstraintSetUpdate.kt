/*
 * Callback that snapshots the constraint layout container into a raw constraint set; the first
 * call seeds the start and end states, and later calls send snapshots through the channel.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdate(private val scope: ConstraintLayoutScope, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        val new = RawConstraintSet(scope.containerObject.clone())
        // Once both sets exist, later updates are sent through the channel
        if (start.value != null && end.value != null) {
            channel.trySend(new)
        } else {
            start.value = new
            // End receives the same snapshot as start, so both are non-null after the first call
            // and every later call takes the channel branch.
            end.value = start.value
        }
    }
}
