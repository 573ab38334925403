/*
 * Fits a composable into the band between a title bar's bottom and a horizontal guideline,
 * spanning the parent's full width.
 */
package torvelix.UiScreens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Both anchors belong to one ConstraintLayout scope, so an instance is only usable within that
 * layout.
 */
internal class ConstrainBelowTitleBar(
    private val titleBar: ConstrainedLayoutReference,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(titleBar.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(horizontalGuideline)
        // fillToConstraints makes both dimensions take the space between the linked anchors.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
