/*
 * Takes a RawConstraintSet snapshot of the scope's container when invoked. If start or end is
 * still null, both are set to the snapshot; once both are set, later snapshots go to the channel
 * instead.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class DailyReadingGoalSetScreenConstraintLayout61(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
): Function0<Unit> {
    override operator fun invoke() {
        run {
            val set = RawConstraintSet(scope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // trySend does not suspend; if the channel cannot accept the set, this snapshot is
                // dropped.
                channel.trySend(set)
            } else {
                start.value = set
                end.value = start.value
            }
        }
    }
}
