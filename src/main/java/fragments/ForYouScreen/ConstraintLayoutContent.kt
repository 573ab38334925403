/*
 * Composable content for a constraint layout that draws one drawable across the whole area and
 * then publishes the scope's constraints. Each composition writes contentTracker, which the
 * measure policy reads, resets the scope and emits the image. After the composition commits, it
 * wraps the scope's container object in a RawConstraintSet.
 */
package fragments.ForYouScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(private val contentTracker: MutableState<Unit>,
                              private val compositionSource: Ref<CompositionSource>,
                              private val scope: ConstraintLayoutScope,
                              private val channel: Channel<RawConstraintSet>,
                              private val startState: MutableState<RawConstraintSet?>,
                              private val endState: MutableState<RawConstraintSet?>
) {
    @Composable
    operator fun invoke(){
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source that was already recorded is kept.
        if(compositionSource.value == CompositionSource.Unknown){
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()

        Image(
            painter = painterResource(id = com.meltalio.core.R.drawable.for_you_bulls_eye),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
        )
        // Remembered per scope and channel, so SideEffect gets the same lambda until one of them
        // changes.
        val updateConstraints: () -> Unit = remember(scope, channel) {
            {
                val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())

                // The first snapshot fills both states; later ones are sent through the channel
                if (startState.value == null || endState.value == null) {
                    startState.value = rawConstraintSet
                    // Both states hold the same snapshot object, so a start-to-end transition
                    // begins with no difference.
                    endState.value = startState.value
                } else {
                    // trySend never suspends and its result is ignored, so a snapshot that the
                    // channel cannot take is dropped.
                    channel.trySend(rawConstraintSet)
                }
            }
        }
        // This runs after each committed composition, so the snapshot covers everything declared
        // in this pass.
        SideEffect(updateConstraints)
    }

}
