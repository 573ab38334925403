package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

public class ConstraintSetCapture(private val scope : ConstraintLayoutScope,
                                  private val start : MutableState<RawConstraintSet?>,
                                  private val end : MutableState<RawConstraintSet?>,
                                  private val channel : Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        // Clones the container, so later layout changes leave this copy unchanged.
        val constraintSet: RawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first capture sets start and end to the same set.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            // Later captures go to the channel. trySend never suspends, so a set is dropped if the
            // channel cannot take it.
            channel.trySend(constraintSet)
        }
    }
}
