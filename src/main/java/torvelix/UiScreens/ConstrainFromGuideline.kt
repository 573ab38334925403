/*
 * Fills the region from a horizontal guideline down to the parent's bottom, across the parent's
 * full width.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * The guideline must come from the same ConstraintLayout scope that applies this block.
 */
internal class ConstrainFromGuideline(
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(horizontalGuideline)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Size is set by the anchors, not the content, so moving the guideline resizes the child.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
