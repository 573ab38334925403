/*
 * Snapshots the scope's current constraints as a RawConstraintSet and sends each snapshot either
 * into the start/end state pair or onto a channel.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SubscriptionScreenConstraintSetUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val next = RawConstraintSet(scope.containerObject.clone())

        // The first call seeds both states with the same snapshot. Later calls only offer to the
        // channel, without suspending.
        if (start.value == null || end.value == null) {
            start.value = next
            end.value = start.value
        } else {
            channel.trySend(next)
        }
    }
}
