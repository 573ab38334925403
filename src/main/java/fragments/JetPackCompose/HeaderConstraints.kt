/*
 * Places the header at the top of the parent, centred horizontally, with a top margin picked from
 * the screen-class flags.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class HeaderConstraints(
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Large screen takes priority at 28 dp, then 10 dp on a small device, else 14 dp.
        val headerTopMargin = when {
            isLargeScreen -> 28.dp
            isSmallDevice -> 10.dp
            else -> 14.dp
        }
        constraints.apply {
            top.linkTo(parent.top, margin = headerTopMargin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
