/*
 * Snapshots the scope's container as a RawConstraintSet. Until start and end both hold a set, both
 * are seeded with this same snapshot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class BookDetailConstraintSetAction(
    private val layoutScope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
    override operator fun invoke() {
        RawConstraintSet(layoutScope.containerObject.clone()).let { updatedSet ->
            if (start.value == null || end.value == null) {
                start.value = updatedSet
                end.value = start.value
            } else {
                // Later snapshots go to the channel via trySend, which does not suspend; a failed
                // send drops that snapshot.
                channel.trySend(updatedSet)
            }
        }
    }
}
