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
internal class GracePeriodPortraitConstraintSetAction(
        private val scope: ConstraintLayoutScope,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Sending starts only after the first call has filled both start and end. trySend never
        // suspends, and a failed send drops the set.
        if (start.value != null && end.value != null) {
            channel.trySend(rawConstraintSet)
        } else {
            // Start and end share one instance, so the first cached set serves as both states.
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}
