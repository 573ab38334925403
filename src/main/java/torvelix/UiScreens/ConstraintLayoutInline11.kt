/*
 * Composes a single full-width orange button as the content of a constraint layout, with an empty
 * click handler and empty content. Each call marks the content tracker and settles the composition
 * source. It then resets the shared scope, rebuilds the button's reference and constrains it
 * between the parent's edges. Last, it hands a remembered ConstraintLayoutInline11Effect to
 * SideEffect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package torvelix.UiScreens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutInline11(
    private val contentTracker: MutableState<Any>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<Int>,
    private val end: MutableState<Int>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val screenWidthDp: Int,
    private val buttonOrange: Color
) {
    @Composable
    operator fun invoke() {
        /**
         * A tracker for content changes.
         */
        contentTracker.value = Unit
        compositionSource.value.apply {
            // Only an Unknown source is changed to Content; any other value is left as it is.
            if (this == CompositionSource.Unknown) compositionSource.value =
                CompositionSource.Content
        }
        // Resetting before createRefs means each composition starts from an empty scope.
        scope.reset()
        val (button) = scope.createRefs()

        Button(
            onClick = { },
            modifier = with(scope) {
                Modifier.constrainAs(button) {
                    // Inside this block start and end are the constrain scope's anchors, not the
                    // class's MutableState fields, because the lambda's receiver is the innermost
                    // one.
                    start.linkTo(parent.start, 0.dp)

                    end.linkTo(parent.end, 0.dp)
                }
            }
                .fillMaxWidth()
                .padding(
                    horizontal = when {
                        // This uses integer division, so a small landscape screen 802 dp wide
                        // gives 200 dp on each side.
                        isLandscape -> if (isLargeScreen) 32.dp else (screenWidthDp / 4).dp
                        else -> if (isLargeScreen) 60.dp else 30.dp
                    }
                ),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonOrange,
                contentColor = Color.White
            ),
            content = { }
            ,
        )
        // The effect is keyed on scope and channel only, so a new start or end state alone reuses
        // the effect built earlier.
        SideEffect(remember(scope, channel) {
            ConstraintLayoutInline11Effect(scope, start, end, channel)
        })
    }

}
