/*
 * Pins a composable to the bottom of its ConstraintLayout parent at full width. The bottom margin
 * depends on orientation and screen size, and an instance is passed where a ConstrainScope block
 * is expected.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionScreenBottomConstraint(
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // In landscape mode, use a much smaller bottom spacing
            val bottomOffset = when {
                isLandscape -> if (isLargeScreen) 10.dp else 5.dp // Very small spacing in landscape
                else -> if (isLargeScreen) 20.dp else 10.dp
            }
            
            // Landscape always uses half the portrait margin, so a large screen gets 20.dp in
            // portrait and 10.dp in landscape.
            bottom.linkTo(parent.bottom, margin = bottomOffset)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}
