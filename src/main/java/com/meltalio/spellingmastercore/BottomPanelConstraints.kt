/*
 * Supplies the constraint block for the bottom panel of a two-pane screen, choosing its anchors by
 * orientation. In portrait it spans the full width from the horizontal guideline down to the
 * parent bottom. In landscape it spans the full height from the vertical guideline to the parent
 * end.
 */
package com.meltalio.spellingmastercore

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BottomPanelConstraints(
    private val isPortrait: Boolean,
    private val horizontalGuideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val verticalGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Orientation is fixed when the instance is built, so a rotation needs a new instance to
        // take the other branch.
        if (isPortrait) {
            constrainAs.top.linkTo(horizontalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
            // fillToConstraints sizes the panel by its anchors, not its content; with a guideline
            // at 40% of the height, the panel gets the lower 60%.
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        } else {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.start.linkTo(verticalGuideline)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
            constrainAs.end.linkTo(constrainAs.parent.end)
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.height = Dimension.fillToConstraints
        }
    }
}
