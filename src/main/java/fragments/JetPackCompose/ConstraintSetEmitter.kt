/*
 * Records constraint sets built in a ConstraintLayoutScope for a start/end pair. The first call
 * fills both states, and every call after that sends its set through the channel instead.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class ConstraintSetEmitter(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // A new RawConstraintSet is built from the scope's container object on every call,
        // whichever branch follows.
        val currentSet = RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later sets are sent through the channel
        if (start.value != null && end.value != null) {
            channel.trySend(currentSet)
        } else {
            start.value = currentSet
            // Both states now hold the same instance, so the next call sends through the channel.
            end.value = start.value
        }
    }
}
