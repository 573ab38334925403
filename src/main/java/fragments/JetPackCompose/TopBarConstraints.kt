/*
 * Pins a composable to the parent's top-end corner with a small top margin.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class TopBarConstraints(
    private val isLargeScreen: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Only two margins exist here: 4 dp on large screens and 2 dp otherwise, with no
        // small-device case.
        val topMargin = if (isLargeScreen) 4.dp else 2.dp
        constraints.apply {
            top.linkTo(parent.top, margin = topMargin)
            end.linkTo(parent.end)
        }
    }
}
