/*
 * Constrains a layout element to stretch from the parent's top down to the bottom button, across
 * the parent's full width.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubscriptionConstraints(
    private val isLargeScreen: Boolean,
    private val bottomBtn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        with(constraints) {
            // The top margin is 20 dp on large screens and 10 dp otherwise, and fillToConstraints
            // below makes both width and height follow these links.
            top.linkTo(parent.top, margin = if (isLargeScreen) 20.dp else 10.dp)
            bottom.linkTo(bottomBtn.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
