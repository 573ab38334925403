/*
 * Wraps the current state of the ConstraintLayoutScope's container object in a RawConstraintSet on
 * each call, filling the shared start and end holders first and passing every later snapshot to
 * the channel.
 */
package fragments.ForYouScreen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ApplyConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val startHolder: MutableState<RawConstraintSet?>,
    private val endHolder: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val currentSet = RawConstraintSet(scope.containerObject.clone())

        // The first set seeds both holders; later sets are sent through the channel.
        if (startHolder.value == null || endHolder.value == null) {
            startHolder.value = currentSet
            // If only one holder was null, both are overwritten, so start and end end up as the
            // same set.
            endHolder.value = startHolder.value
        } else {
            channel.trySend(currentSet)
        }
    }
}
