/*
 * Places a composable below the header reference, centred between the parent's start and end, with
 * a gap chosen by screen class.
 */
package fragments.JetPackCompose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleConstraints(
    private val header: ConstrainedLayoutReference,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        // Large screen is tested first, so it wins when both flags are set. The gap is 32 dp for
        // large screens, 12 dp for small devices and 16 dp otherwise.
        val titleTopMargin = when {
            isLargeScreen -> 32.dp
            isSmallDevice -> 12.dp
            else -> 16.dp
        }
        constraints.apply {
            top.linkTo(header.bottom, margin = titleTopMargin)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
