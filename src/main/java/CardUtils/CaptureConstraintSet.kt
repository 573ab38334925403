/*
 * Each call copies the layout scope's current container into a RawConstraintSet.
 * SearchHeaderContent runs it as a SideEffect after every composition. The first copy goes into
 * start and end. Once both are set, each later copy is offered to the channel.
 */
package CardUtils

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class CaptureConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // The first capture sets both start and end; later ones go to the channel.
        if (start.value != null && end.value != null) {
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // Both states hold the same set after this, so the next capture takes the channel
            // branch.
            end.value = start.value
        }
    }
}
