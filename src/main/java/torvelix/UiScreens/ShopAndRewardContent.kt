/*
 * Composes a single full-width orange "Shop Now" button inside a ConstraintLayout scope, then
 * captures the scope's resulting constraints as a raw set. Each invoke marks the content tracker,
 * claims the composition source, resets the scope and lays out the button. After composition it
 * either seeds both start and end with the first snapshot or sends later snapshots through the
 * channel.
 */
package torvelix.UiScreens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ShopAndRewardContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val screenWidthDp: Int,
    private val buttonOrange: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit =
        with(scope) {

            // The measure policy class also reads a contentTracker state, and writing it here is
            // what ties this composition to that read when both are given the same instance.
            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a value already set elsewhere is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }

            // Clears the refs and constraints of the previous pass so that createRefs and
            // constrainAs start from an empty scope each time.
            reset()

            val (button) = createRefs()

            Button(
                onClick = {},
                modifier = Modifier
                    .constrainAs(button, ShopAndRewardScreenConstrain)
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isLandscape) {
                            // The width is divided by 4 with integer division, so 803 dp gives 200
                            // dp of padding on each side.
                            if (isLargeScreen) 32.dp else (screenWidthDp / 4).dp
                        } else {
                            if (isLargeScreen) 60.dp else 30.dp
                        }
                    ),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonOrange,
                    contentColor = Color.White
                ),
                content = {
                    Text(
                        text = "Shop Now",
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                }
            )
            // Publishes the new constraint set, or seeds both start and end on first composition
            SideEffect {
                // Cloning takes a snapshot of the container, so later resets of the scope do not
                // alter a set that has already been handed out.
                val rawSet = RawConstraintSet(containerObject.clone())

                if (start.value != null && end.value != null) {
                    channel.trySend(rawSet)
                } else {
                    start.value = rawSet
                    end.value = rawSet
                }
            }

        }
}
