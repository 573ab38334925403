package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Class that builds a ConstraintLayout's constraint set and either caches it as the start and end state
 * or, once both are cached, sends it to the [Channel].
 * @property scope the scope whose container object is copied into a [RawConstraintSet].
 * @property start the cached starting constraint set.
 * @property end the cached ending constraint set.
 * @property channel the channel that receives the [RawConstraintSet] once start and end are cached.
 */
internal class GracePeriodLandscapeConstraintSetAction(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
): () -> Unit {
    /**
     * Builds a constraint set from the scope.
     * If start and end constraint sets are both cached, sends the new set to the [Channel].
     * Else, caches it as the start value and the end value.
     */
    override fun invoke() {
        // A fresh set is built on every call, whether it ends up cached or sent to the channel.
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends; if the channel cannot take the set, the failed result is
            // ignored and the set is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            // Runs while either state is null. Both states then hold this one instance, so later
            // calls go to the channel.
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
