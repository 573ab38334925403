/*
 * Snapshots the layout scope's current constraints. If the start or end state is still empty, it
 * seeds both with that snapshot; once both exist, it sends the snapshot on the channel instead.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class UpdateConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override operator fun invoke() {
        // Cloning keeps later edits to the scope out of the snapshot.
        val cs = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = cs
            end.value = start.value
        } else {
            channel.trySend(cs)
        }
    }
}
