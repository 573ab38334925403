package CardUtils

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the current constraint set of the layout scope.
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // Cloned so later edits to the scope's container do not alter the captured set.
        val newSet = RawConstraintSet(scope.containerObject.clone())

        if (start.value != null && end.value != null) {
            // Later sets are sent to the channel.
            channel.trySend(newSet)
        } else {
            // First capture: start and end share the same set.
            start.value = newSet
            // Both hold one instance, so there is no transition until a later set arrives.
            end.value = start.value
        }
    }
}
