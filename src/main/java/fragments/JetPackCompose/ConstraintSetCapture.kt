/*
 * Captures a constraint-set snapshot from a ConstraintLayout scope each time it is invoked. The
 * first capture seeds both the start and end states, and later captures are pushed through a
 * channel to whatever reads it.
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
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        // Every invocation builds a new RawConstraintSet from a clone of the scope's container
        // object.
        val pass = RawConstraintSet(scope.containerObject.clone())

        // The first pass seeds both states; later passes go through the channel.
        if (start.value == null || end.value == null) {
            start.value = pass
            // Both states now refer to the same instance, so start and end begin identical.
            end.value = start.value
        } else {
            // trySend never suspends. Its result is ignored, so a pass that the channel cannot
            // accept is lost.
            channel.trySend(pass)
        }
    }
}
