package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Snapshots the container's constraints: the first snapshot seeds start and end, later ones go to the channel
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The first snapshot is taken before start and end exist, so it seeds both.
        val constraint = RawConstraintSet(scope.containerObject.clone())
        // Once both are seeded, later snapshots go to the channel; trySend never suspends.
        if (start.value != null && end.value != null) {
            channel.trySend(constraint)
        } else {
            start.value = constraint
            // end shares start's snapshot, so both begin identical.
            end.value = start.value
        }
    }
}
