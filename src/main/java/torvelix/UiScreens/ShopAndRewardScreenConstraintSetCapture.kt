/*
 * Snapshots the scope's current constraints and hands them either to the start and end states or
 * to the animation channel.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ShopAndRewardScreenConstraintSetCapture (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // A clone is taken so the captured set does not follow later changes to the scope's live
        // container object.
        val startSet =
            RawConstraintSet(
                scope.containerObject
                    .clone())
        // The first set becomes both start and end; later sets are queued for animation
        if (start.value == null || end.value == null) {
            start.value = startSet
            end.value = start.value
        } else {
            // trySend returns at once instead of suspending, which this plain, non-suspending
            // function requires.
            channel.trySend(startSet)
        }
    }
}
