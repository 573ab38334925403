/*
 * Captures the scope's current container as a raw constraint set each time it is called, and is
 * used as a post-composition side effect.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first constraint set seeds start and end; later ones are sent through the channel.
internal class ExploreSideEffectAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        // Cloning keeps the stored set from following later changes to the scope.
        val state = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = state
            // Both states hold the same instance.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot accept it, the set is dropped.
            channel.trySend(state)
        }
    }
}
