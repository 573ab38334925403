/*
 * Each call clones the scope's constraint container into a new RawConstraintSet and stores it in
 * the start and end states or sends it to the channel.
 */
package torvelix.UiScreens

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.channels.Channel

class ConstraintContainerSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Lambda<Unit>(0),
  Function0<Unit> {
  override fun invoke() {
    val rawConstraintSet =
      RawConstraintSet(scope.containerObject.clone())
    // The first snapshot seeds both states; later ones are sent to the channel
    if (start.value == null || end.value == null) {
      start.value = rawConstraintSet
      // Both states then hold the same RawConstraintSet instance.
      end.value =
        start.value
    } else {
      // trySend never suspends and its result is ignored, so a snapshot the channel cannot accept
      // is dropped.
      channel.trySend(rawConstraintSet)
    }
  }
}
