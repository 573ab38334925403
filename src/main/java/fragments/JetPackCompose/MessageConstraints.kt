/*
 * Anchors a composable between the reference passed as message and the top of bottomRow, spanning
 * the parent horizontally.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class MessageConstraints(
    private val message: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean,
    private val bottomRow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // The margin is 32 dp on large screens, 12 dp on small devices and 16 dp otherwise,
        // checked in that order.
        val msgTopMargin = when {
            isLargeScreen -> 32.dp
            isSmallDevice -> 12.dp
            else -> 16.dp
        }
        constraints.apply {
            top.linkTo(message.bottom, margin = msgTopMargin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(bottomRow.top)
            // fillToConstraints lets the height take the vertical space left between the two
            // anchors, so it shrinks when bottomRow moves up.
            height = Dimension.fillToConstraints
        }
    }
}
