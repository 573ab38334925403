/*
 * Snapshots the scope's current constraint container as a RawConstraintSet each time it is
 * invoked. The snapshot either seeds the start and end states or is sent through the channel.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class ShopAndRewardConstraintLayout11Effect(
    private val scope: ConstraintLayoutScope,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // The container is cloned so that later edits to the scope do not change a set that has
        // already been stored or sent.
        val rawConstraintSet = androidx.constraintlayout.compose.RawConstraintSet(scope.containerObject.clone())
        // The first set seeds both states; later sets are sent through the channel
        if (start.value == null || end.value == null) {
            start.value = rawConstraintSet
            end.value = start.value
        } else {
            // trySend does not suspend, so it can be called from this plain non-suspending
            // callback.
            channel.trySend(rawConstraintSet)
        }
    }
}
