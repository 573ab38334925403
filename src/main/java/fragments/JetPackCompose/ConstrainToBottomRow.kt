/*
 * Pins a layout element to the parent's top-start corner at half the parent's width, stretching
 * down to the top of the given bottom row.
 */
package fragments.JetPackCompose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToBottomRow(private val bottomRow: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.bottom.linkTo(bottomRow.top)
        constrainScope.width = Dimension.percent(0.5f)
        // The height fills only the space between the parent's top and the bottom row's top edge.
        constrainScope.height = Dimension.fillToConstraints
    }
}
